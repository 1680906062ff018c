#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Unpacks the support-library aars that Maven can't
# put on the classpath, extracts their classes into the build output (Robolectric's own test aars
# into the test output), makes R and the compiled resources with aapt, and writes the test config
# through which Robolectric finds them.
set -euo pipefail
mkdir -p "$GEN_DIR" "$CLASSES" "$TEST_CLASSES"
res_args=()
packages=()
for aar in "$AAR_DIR"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  case "$(basename "$aar")" in
    androidx.test.*) dest="$TEST_CLASSES" ;;
    *) dest="$CLASSES" ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$dest" && jar xf "$jar"); fi
  done
  if [ -d "$dir/res/values" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$CLASSES/META-INF" "$TEST_CLASSES/META-INF"
aapt package -f -m --auto-add-overlay -J "$GEN_DIR" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$RES_APK"
mkdir -p "$TEST_CLASSES/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.belrador.calculadoraanimal\n' \
  "$PWD/src/main/AndroidManifest.xml" "$RES_APK" > "$TEST_CLASSES/com/android/tools/test_config.properties"
