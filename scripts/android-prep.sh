#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
# Usage: android-prep.sh <target dir> <AndroidManifest.xml> <res dir> <android-all.jar> [R package]
# Expects <target>/aar/{compile,runtime,all}/*.aar, put there by maven-dependency-plugin:copy-dependencies
# with includeScope compile / runtime / test.
set -euo pipefail; export LC_ALL=C
T=$1; MANIFEST=$2; RES=$3; ANDROID_ALL=$4; RPKG=${5:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "aapt/android-framework-res missing: run scripts/install-deps.sh" >&2; exit 1; }
X=$T/aar/exploded; OUT=$T/android; GEN=$T/generated-sources/r
rm -rf "$X" "$OUT" "$GEN"; mkdir -p "$X" "$OUT/assets" "$GEN" "$T/classes" "$T/test-classes" "$T/tmp"

# --- 1. fwext.apk: a tiny package 'android' (id 0x01) declaring the public android:attr/* that are newer
#        than Debian's framework-res.apk (API 29), with their real IDs read from android-all's android.R$attr.
#        Passed as a 2nd -I so aapt accepts e.g. android:lStar (androidx.core >= 1.7).
W=$T/android-fwext; rm -rf "$W"; mkdir -p "$W/res/values"
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
  | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' | sort > "$W/new.txt"
aapt dump resources "$FRAMEWORK" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$W/old.txt"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  join -v1 "$W/new.txt" "$W/old.txt" | while read -r name id; do
    printf '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' "$name"
    printf '<public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$id"
  done
  echo '</resources>'; } > "$W/res/values/attrs.xml"
echo '<manifest package="android"/>' > "$W/AndroidManifest.xml"
aapt package -f -x -M "$W/AndroidManifest.xml" -S "$W/res" -F "$W/fwext.apk"

# --- 2. explode AARs. Code: compile-scope -> target/classes (seen by kotlinc, javac, tests), other
#        (runtime/test scope) -> target/test-classes. Res of compile+runtime AARs -> aapt overlays.
res_args=(); pkgs=()
for aar in "$T"/aar/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$X/$name
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -e "$T/aar/compile/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null
  done
  if [ -e "$T/aar/runtime/$name.aar" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only shorthand <id name="x"/> -> aapt(1) form; a format on a declare-styleable android:attr
    # (constraintlayout 2) reads to aapt(1) as a second definition: drop it
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt(1) resolves no forward @id/x in a layout (material's): make each reference able to declare it
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
pkgs+=(com.yandex.passport app.ui.lists xg velvanor) # R classes that the first-commit code imports (UI kit: app.ui.lists, same package, no import; xg, app/utils; velvanor, promo cards)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# --- 3. aapt: R.java for the app + every AAR package (same IDs), and the binary resource APK for Robolectric
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "aapt: app res + ${#pkgs[@]} AAR res dirs" >&2
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" \
  -I "$FRAMEWORK" -I "$W/fwext.apk" \
  ${extra:+--extra-packages "$extra"} ${RPKG:+--custom-package "$RPKG"} \
  -J "$GEN" -F "$OUT/resources.ap_" 2> >(grep -vE '^ResourceType W .*(is beyond type entryCount|entry count inconsistent)' >&2)
