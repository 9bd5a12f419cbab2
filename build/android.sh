#!/usr/bin/env bash
# Android steps of the Maven build (called by pom.xml through maven-antrun):
#   resources: unpack the AARs, put their classes where kotlinc/javac/surefire see them, and package the app's and the
#              libraries' res with Debian's aapt into target/resources.ap_ with R for every package; the test JVM's
#              trust store (target/test-truststore.p12) with the stand-in backend's certificate
#   kotlin:    compile the Kotlin sources of target/src-main with the Android Extensions and Parcelize plugins
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/tmp"

newer() { # true when any file under the given paths is newer than the stamp $1
  local stamp=$1; shift
  [ ! -e "$stamp" ] || [ -n "$(find "$@" -type f -newer "$stamp" -print -quit 2>/dev/null)" ]
}

unpack() { # $1 = colon-separated AAR paths, $2 = where their classes go
  local IFS=: aar dir
  for aar in $1; do
    [ -n "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor forward @id references in layouts, nor format on android: attrs
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ -f "$dir/classes.jar" ] && newer "$2/.aar-$(basename "$dir")" "$dir/classes.jar"; then
      unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
      # kotlinc finds a library's top-level functions (viewModelScope, lifecycleScope...) through its .kotlin_module
      unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
      for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$2" -x 'META-INF/*'; done
      touch "$2/.aar-$(basename "$dir")"
    fi
  done
}

resources() {
  unpack "$AAR_MAIN" "$T/classes"
  unpack "$AAR_TEST" "$T/test-classes"
  local args=() pkgs=() IFS=: aar dir pkg
  for aar in $AAR_MAIN; do
    [ -n "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      pkgs+=("$pkg")
    fi
  done
  unset IFS
  if newer "$T/resources.ap_" src/main/res src/main/AndroidManifest.xml src/main/assets pom.xml; then
    rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
    local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
    local assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
      -S src/main/res "${args[@]}" "${assets[@]}" --extra-packages "$extra" \
      -J "$T/generated-sources/r" -F "$T/resources.ap_.new"
    mv "$T/resources.ap_.new" "$T/resources.ap_"
  fi
  # the test JVM (the run command, the tests, Glide's own HTTPS) trusts the stand-in backend's certificate, the one
  # the app bundles, as a phone trusts its server's
  if newer "$T/test-truststore.p12" src/main/res/raw/test_certificate.pem; then
    rm -f "$T/test-truststore.p12"
    keytool -importcert -noprompt -alias stand-in-backend -file src/main/res/raw/test_certificate.pem \
      -keystore "$T/test-truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null
  fi
  local here; here=$(pwd)
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
}

kotlin() {
  local src="$T/src-main" out="$T/kotlin-classes" stamp="$T/kotlin-classes.stamp"
  if ! newer "$stamp" "$src" "$T/generated-sources/r" pom.xml; then return 0; fi
  # android-all carries kotlin_module files with metadata that Kotlin 1.7 rejects: give kotlinc a copy without them
  local cp="" entry all="$T/android-all-kotlinc.jar"
  local IFS=:
  for entry in $COMPILE_CP; do
    case "$entry" in
      *.aar) ;;
      */android-all-*.jar)
        if [ ! -f "$all" ]; then cp "$entry" "$all"; zip -qd "$all" 'META-INF/*.kotlin_module' >/dev/null || true; fi
        cp="$cp:$all" ;;
      *) cp="$cp:$entry" ;;
    esac
  done
  unset IFS
  rm -rf "$out"; mkdir -p "$out"
  local res; res="$(pwd)/src/main/res"
  java -Xmx2g -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
    -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$T/kotlin-plugins/kotlin-android-extensions.jar" \
    -Xplugin="$T/kotlin-plugins/kotlin-parcelize-compiler.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=$APP_PACKAGE" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$res" \
    -P "plugin:org.jetbrains.kotlin.android:features=views" \
    -classpath "${cp#:}" -d "$out" "$src" "$T/generated-sources/r"
  cp -r "$out"/. "$T/classes/"
  touch "$stamp"
}

"$@"
