#!/usr/bin/env bash
# Usage: aar-classes.sh AAR_DIR CLASSES_DIR
# Unzips every AAR_DIR/*.aar into AAR_DIR/<name>/ and extracts its classes.jar and libs/*.jar
# into CLASSES_DIR, mapping android.support references to androidx (tools/Jetify.java).
set -euo pipefail
AARS=${1:?aar dir}; OUT=${2:?classes dir}
here=$(cd "$(dirname "$0")" && pwd)
jars=()
for f in "$AARS"/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
done
rm -rf "$OUT"; mkdir -p "$OUT"
[ ${#jars[@]} -eq 0 ] || java "$here/Jetify.java" "$OUT" "${jars[@]}"
