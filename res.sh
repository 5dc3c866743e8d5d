#!/bin/bash
# Run by Maven: puts the support libraries' AAR classes on the class path, then has Debian's aapt
# make R and the resource package Robolectric loads, installing aapt when it is missing.
set -e
fw=/usr/share/android-framework-res/framework-res.apk
[ -x /usr/bin/aapt ] && [ -f $fw ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; } </dev/null
cd "$(dirname "$0")/target"
mkdir -p classes gen test-classes/com/android/tools
res= pkgs=
for a in aar/*.aar; do
  d=aar-x/$(basename $a .aar)
  rm -rf $d && mkdir -p $d && (cd $d && jar xf ../../$a)
  (cd classes && jar xf ../$d/classes.jar && rm -rf META-INF)
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -A ../src/main/assets -I $fw -J gen -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dorvivio.android.font.free\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
