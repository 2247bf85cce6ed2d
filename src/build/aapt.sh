#!/usr/bin/env bash
# Unpacks the support AARs onto the class path (androidx.test's onto the test class path) and makes R and the resource table with Debian's aapt.
# Called by the pom (generate-sources) with the build directory as its argument.
set -e
T="$1"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
pkgs=com.raldato.tradingcommunity.library
for aar in "$T"/aars/*.aar; do
	d="$T/aar/$(basename "$aar" .aar)"
	[ -d "$d" ] || unzip -qo "$aar" -d "$d"
	if [ ! -f "$T/classes/.aars" ]; then
		if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
		for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
	fi
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res_args+=(-S "$d/res")
		pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
	fi
done
for aar in "$T"/test-aars/*.aar; do
	[ -f "$aar" ] && unzip -p "$aar" classes.jar > "$T/test-aar.jar" && { unzip -qo "$T/test-aar.jar" -d "$T/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
done
touch "$T/classes/.aars"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
	--auto-add-overlay --extra-packages "$pkgs" "${assets[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
B="$(cd "$(dirname "$T")" && pwd)/$(basename "$T")"
{
	echo "android_resource_apk=$B/resources.ap_"
	echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml"
	echo "android_custom_package=cn.com.raldato.mobilebank.per"
	if [ -d src/main/assets ]; then echo "android_merged_assets=$(pwd)/src/main/assets"; fi
} > "$T/test-classes/com/android/tools/test_config.properties"
