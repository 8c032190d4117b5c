#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar: the app's, target/aar-test: all, tests' too),
# puts their classes on the class path and links the app's and the AARs' resources with
# Debian's aapt into R sources and a resource package that Robolectric loads.
set -euo pipefail
base=${1:-.}
cd "$base"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

res_args=()
packages=cyd.lunarcalendar
for aar in $(find $t/aar-test -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dest=$t/classes
  [ -e "$(echo "$aar" | sed "s|^$t/aar-test/|$t/aar/|")" ] || dest=$t/test-classes
  x=$t/aar-x/$name
  mkdir -p "$x"
  unzip -qo "$aar" -d "$x"
  unzip -qo "$x/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || true
  for jar in "$x"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'; done
  [ "$dest" = $t/classes ] || continue
  if [ -d "$x/res" ]; then
    # Debian's aapt (v1) reads neither <id name="x"/> nor android:lStar (API 31).
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
    res_args+=(-S "$x/res")
  fi
  if [ -s "$x/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --custom-package app.lunarcalendar --extra-packages "$packages" \
  -I $fw -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=app.lunarcalendar
PROPS
