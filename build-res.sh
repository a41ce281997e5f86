#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied the AARs to target/aars
# (compile/runtime scope) and target/test-aars (test scope). It
#  1. unpacks each AAR and extracts its classes.jar (+ libs/*.jar) into target/classes or
#     target/test-classes, which puts them on javac's, kotlinc's and surefire's class paths;
#  2. compiles src/main/res with every AAR's res/ using Debian's aapt (v1) into
#     target/resources.ap_, and R.java for the app package and each library package (same ids)
#     into target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties, which points Robolectric at them;
#  4. builds the stand-in of the native libSecurityJni (stubs/jni) into target/native.
set -euo pipefail
cd "$(dirname "$0")"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "build-res.sh needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack() { # $1: folder of .aar files, $2: class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
    for jar in "${aar%.aar}"/classes.jar "${aar%.aar}"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack target/aars target/classes
unpack target/test-aars target/test-classes

res=(-S src/main/res) packages=()
for d in target/aars/*/; do
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt v1 does not know aapt2's short form <id name="x"/> (lifecycle >= 2.3, savedstate >= 1.1);
    # framework-res.apk (API 29) lacks android:lStar (API 31; core >= 1.6): a local attr keeps the
    # R.styleable.ColorStateListItem_android_lStar field that core's code reads; constraintlayout
    # gives android attrs a format, which aapt v1 refuses
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
    # aapt v1 wants a layout's forward reference to an id of the same layout written @+id
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  # a library's code reads its own R class only if it has resources (non-empty R.txt)
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_

app_package=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$app_package
PROPS

if [ -d stubs/jni ]; then
  java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p target/native
  for c in stubs/jni/*.c; do
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" "$c" \
      -o "target/native/lib$(basename "${c%.c}").so"
  done
fi
