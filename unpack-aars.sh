#!/bin/bash
# Maven puts no AAR on a class path: unzip each AAR's classes into target/classes (the test ones
# into target/test-classes) and link the app's resources with theirs, making R and resources.ap_.
set -e
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=() packages=()
for file in target/aar-files/*.aar; do
  dir=target/aar/$(basename "$file" .aar)
  unzip -qo "$file" -d "$dir"
  case $(basename "$file") in
    androidx.test*) unzip -qo "$dir/classes.jar" -d target/test-classes; continue ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
