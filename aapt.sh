#!/bin/sh
# Links the app's resources with those of every unpacked AAR: makes R for the app and for each
# AAR's package, the resource APK Robolectric reads, and the test config that points it there.
# Each AAR is unpacked beside itself and its classes go into target/classes, where javac and the tests find them.
set -e
t=target
res="" pkgs=""
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aars/*.aar; do
  d=${a%.aar}
  [ -d $d ] || (mkdir $d && cd $d && jar xf ../${a##*/})
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  # The old support libraries redefine AndroidX attributes, which this aapt refuses.
  case $d in */appcompat-v7-*|*/recyclerview-v7-*|*/support-compat-*) ;; *) [ -d $d/res ] && res="$res -S $d/res" ;; esac
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf ../../$d/classes.jar)
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages ${pkgs#:}
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=lorrerex.photo_3d.editor.collage.maker.grid
END
