#!/bin/bash
# Android side of the Maven build (no Android SDK here): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path, links all resources with Debian's aapt into
# R classes and target/resources.ap_, writes Robolectric's test_config.properties and builds the
# app's native libraries into target/native.
# OUT=<dir> writes only R and resources.ap_ to <dir> (for compiling beside a running build).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=${OUT:-$T}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 aar dir, $2 classes dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
      fi
      touch "$d/.done"
    fi
    mkdir -p "$2"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$2"
    done
    echo "$d" >> "$T/aar/$(basename "$1").list"
  done
}

if [ "$OUT" = "$T" ]; then
  mkdir -p $T/aar; rm -f $T/aar/*.list
  unpack $T/aars/main $T/classes
  unpack $T/aars/test $T/test-classes
fi

res_args=(-S src/main/res)
pkgs=
while read -r d; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
done < $T/aar/main.list

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res_args[@]}" -A src/main/assets -J "$OUT/generated-sources/r" --extra-packages "$pkgs" \
  -F "$OUT/resources.ap_"
[ "$OUT" = "$T" ] || exit 0

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.raltetix.app
EOF

mkdir -p $T/native
for c in src/main/cpp/*.c; do
  gcc -shared -fPIC -O2 -o "$T/native/lib$(basename "$c" .c).so" "$c"
done
