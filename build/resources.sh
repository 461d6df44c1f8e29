#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks each aar that Maven copied to target/aar,
# puts its classes where javac and surefire see them (target/classes), and runs Debian's aapt over the app's
# and the aars' resources. aapt writes R for the app id, for the source namespace and for every library
# package, and the resource apk that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
APP_ID=com.gw2.tws.rzr
NAMESPACE=com.drarodex.kqhdt.inp
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-res"

res_dirs=()
packages=$NAMESPACE:com.raldator.cn.bafenyilocalpaylib  # the pay library reads the app's resources as its own R
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      rm -rf "$T/aar-res/$name" && cp -r "$dir/res" "$T/aar-res/$name"
      # aapt 1 reads <id name="x"/> only in its older spelling
      find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -d "$T/aar-res/$name" ]; then
    res_dirs+=(-S "$T/aar-res/$name")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

# The manifest as a merged one reads: the app id as package, class names in full.
sed -e "s/package=\"$NAMESPACE\"/package=\"$APP_ID\"/" \
    -e "s/android:name=\"\./android:name=\"$NAMESPACE./g" \
    -e "s/\${applicationId}/$APP_ID/g" src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "$packages" \
  -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_custom_package=$NAMESPACE
PROPS
