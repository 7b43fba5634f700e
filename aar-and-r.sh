#!/usr/bin/env bash
# Does what Gradle's Android plugin would: unpacks the AARs that Maven copied to aar/, puts their
# classes in classes/, and has aapt make R (for the app and each AAR with resources) and the
# resource package that Robolectric loads. Runs in target/; $1 is src/main, $2 framework-res.apk.
set -e
main=$1
mkdir -p classes test-classes/com/android/tools generated-sources/r
res="-S $main/res" pkgs=""
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d classes
  done
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" $res \
  -M "$main/AndroidManifest.xml" -I "$2" -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/resources.ap_" "$main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
