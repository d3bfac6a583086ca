#!/usr/bin/env bash
# Usage: stage-sources.sh SRC_DIR OUT_DIR LIST
# Copies SRC_DIR's .kt/.java files to OUT_DIR, less the files LIST names (paths relative to SRC_DIR,
# one a line, '#' comments): the files not yet brought into the build.
set -euo pipefail
SRC=${1:?src}; OUT=${2:?out}; LIST=${3:?list}
rm -rf "$OUT"; mkdir -p "$OUT"
grep -v '^\s*\(#\|$\)' "$LIST" > "$OUT.excluded" || true
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort \
   | grep -vxF -f "$OUT.excluded" > "$OUT.files" || true)
tar -C "$SRC" -cf - -T "$OUT.files" | tar -C "$OUT" -xf -
echo "[stage] $(wc -l < "$OUT.files") files in the build, $(wc -l < "$OUT.excluded") not yet"
