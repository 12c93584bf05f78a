#!/usr/bin/env bash
# Makes R.java (the app's and each library's) and the resource APK that Robolectric reads, with Debian's aapt.
# Usage: scripts/aapt.sh TARGET_DIR [R_SOURCES_DIR [RESOURCE_APK]]   (TARGET_DIR holds aar-files/, copied there by Maven)
# Each AAR is unpacked into TARGET_DIR/aars/<its path>, and its classes.jar into TARGET_DIR/aar-classes.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
gen=${2:-$target/generated-sources/r}
apk=${3:-$target/resources.ap_}
python3 - "$target" <<'PY'
import os, sys, zipfile, io
target = sys.argv[1]
src = os.path.join(target, 'aar-files')
for d, _, files in os.walk(src):
    for f in files:
        if not f.endswith('.aar'):
            continue
        out = os.path.join(target, 'aars', os.path.relpath(d, src))
        if os.path.exists(os.path.join(out, 'AndroidManifest.xml')):
            continue
        with zipfile.ZipFile(os.path.join(d, f)) as z:
            z.extractall(out)
        jar = os.path.join(out, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(target, 'aar-classes'))
PY
res=(-S "$root/src/main/res")
pkgs=()
while IFS= read -r dir; do
  aar=$(dirname "$dir")
  [ -n "$(ls -A "$dir")" ] || continue
  res+=(-S "$dir")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done < <(find "$target/aars" -mindepth 1 -type d -name res -path '*/res' -prune | sort)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$apk"
