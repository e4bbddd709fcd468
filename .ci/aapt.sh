#!/usr/bin/env bash
# Unpacks the support-library AARs (classes into target/classes, res beside them) and runs Debian's aapt
# once over the app's and the AARs' resources, making R and target/classes/resources.ap_.
set -eu
cd "$(dirname "$0")/.."
out=target/aar
mkdir -p target/classes target/generated-sources/r
res=() pkgs=()
for aar in "$out"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# AARs that only the tests use (androidx.test for Robolectric): their classes go to target/test-classes
mkdir -p target/test-classes
for aar in target/aar-test/*.aar; do
  [ -f "$out/$(basename "$aar")" ] && continue
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/classes/resources.ap_
# The project keeps its own Manifest class; drop the copy aapt writes for the declared permission.
find target/generated-sources/r -name Manifest.java -delete
