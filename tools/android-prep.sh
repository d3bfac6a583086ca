#!/usr/bin/env bash
# Usage: android-prep.sh MAIN_DIR APP_BUILD_DIR LIBS_AAR_DIR   (MAIN_DIR holds AndroidManifest.xml, res/, assets/)
# Runs in app's generate-sources (exec-maven-plugin):
#  1. test-only AARs (target/aar-test/*.aar, e.g. androidx.test:monitor) -> classes into target/test-classes
#  2. kotlin-android-extensions (built for the shaded embeddable compiler) -> unshaded jar for kotlin-maven-plugin
#  3. aapt (v1, Debian) merges app res + every AAR's res: R.java for the app package and each library
#     package (--extra-packages), and the binary resource APK that Robolectric loads.
set -euo pipefail
BASE=${1:?main dir}; T=${2:?build dir}; LIBS=${3:?aar dir of android-libs}
here=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt or $FRAMEWORK missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

[ -d "$T/aar-test" ] && bash "$here/aar-classes.sh" "$T/aar-test" "$T/test-classes"

java "$here/Jetify.java" --unshade-kotlin "$T/kotlin-plugins/android-extensions-compiler.jar" \
  "$T/kotlin-plugins/kotlin-android-extensions.jar"

res=(-S "$BASE/res"); pkgs=()
for f in "$LIBS"/*.aar; do
  d=${f%.aar}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  # an R class only for libraries that have resources of their own (non-empty R.txt), as AGP does
  [ -n "$p" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
assets=(); [ -d "$BASE/assets" ] && assets=(-A "$BASE/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/android"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/android/resources.ap_"
