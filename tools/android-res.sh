#!/usr/bin/env bash
# Unpacks AAR dependencies (classes onto the class path, res for aapt) and runs
# Debian's aapt (v1) to produce R.java for the app + every library package and
# the binary resource apk Robolectric loads.
# Args: <project basedir> <build dir> <main aar list file> <all aar list file>
set -euo pipefail
BASE=$1; OUT=$2; MAIN_LIST=$3; ALL_LIST=$4
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$OUT/aars
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"
read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(read_list "$MAIN_LIST")
mapfile -t ALL < <(read_list "$ALL_LIST")

RES_ARGS=(); PKGS=()
for aar in "${ALL[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  # main-scope AARs go to target/classes, test-only ones (androidx.test:monitor...) to target/test-classes
  main=false
  for m in "${MAIN[@]}"; do [ "$m" = "$aar" ] && main=true; done
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    dest=$OUT/test-classes; $main && dest=$OUT/classes
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && "$JAR" xf "$j")
    done
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    if [ -d "$dir/res" ]; then
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g'
    fi
    touch "$dir/.done"
  fi
  $main || continue   # only main-scope libraries are linked into the app's resources / get an R class
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done

APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
