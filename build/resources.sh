#!/usr/bin/env bash
# Unzips the AARs' classes into target/classes and runs aapt over the app's and the AARs' resources.
set -euo pipefail
t=target; mkdir -p $t/classes $t/generated-sources/r
res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do d=$t/aar/$(basename $a .aar); [ -d $d ] || { unzip -qo $a -d $d; [ -d $d/res ] && find $d/res -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +; }; done
for d in $t/aar/*/; do [ -f $d/AndroidManifest.xml ] || continue;
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qqo ../../$d/classes.jar -x "META-INF/*" 2>/dev/null || true)
  if [ -d $d/res ]; then res+=(-S $d/res); fi
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2); pk+=($p)
done
extra=$(IFS=:; echo "${pk[*]}"):com.to.tosdk:wifi.little.expert:com.to.lib_tosdk
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" >> $t/test-classes/com/android/tools/test_config.properties
