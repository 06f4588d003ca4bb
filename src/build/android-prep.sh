# Run with bash: the pom calls `bash src/build/android-prep.sh <project basedir> <build dir>`.
# Prepares the support-library app for javac + Robolectric without the Android SDK:
#  1. unzips each AAR that maven-dependency-plugin copied to <build dir>/aars/{compile,test}/
#  2. puts the AARs' classes.jar (and libs/*.jar) contents on the class path by unzipping them
#     into <build dir>/classes (compile scope) or <build dir>/test-classes (test scope)
#  3. runs aapt (v1) once over the app's res and every AAR's res: R.java for the app package and
#     for every library package (--extra-packages), plus the binary resource apk for Robolectric
set -euo pipefail

BASEDIR=${1:?usage: android-prep.sh <project basedir> [build dir]}
T=${2:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$T/generated-sources/r"
# the maker's SDK resources (crossads layouts) live in the app's res under this R package
OWN_EXTRA=com.google.android.gms.configads

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

for scope in compile test; do
  case $scope in compile) classes="$T/classes" ;; test) classes="$T/test-classes" ;; esac
  mkdir -p "$classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$scope/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2)
    done
  done
done

res_args=(-S "$APP_RES")
pkgs=("$OWN_EXTRA")
for dir in "$T/aar/compile"/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"
echo "aapt: R for the app + ${#pkgs[@]} library packages; $(( ${#res_args[@]} / 2 )) res dirs"
