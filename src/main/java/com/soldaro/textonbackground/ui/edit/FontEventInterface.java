/*
 * Callbacks for a font picker: a chosen font file path, a request to view all fonts, or closing.
 */
package com.soldaro.textonbackground.ui.edit;

public interface FontEventInterface {
    void onSelected(String filePath);

    void onViewAll();

    void onClose();

}
