#!/bin/bash
# Build step (run by the pom): unpacks the AARs that Maven puts on no class path, jetifies ARouter,
# and compiles the resources with aapt into R, R2 and target/resources.ap_ for Robolectric.
set -e
cd target
jetify="java -cp $1 ../build/Jetify.java"
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  case $a in *monitor*|*espresso*) out=test-classes;; *) out=classes;; esac
  mkdir -p $out
  case $a in *arouter*) $jetify $d/classes.jar $d/jetified.jar; unzip -qo $d/jetified.jar -d $out;;
    *) [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $out;; esac
  for l in $d/libs/*.jar; do [ ! -f $l ] || unzip -qo $l -d $out; done
  if [ -d $d/res ]; then
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values*/*.xml 2>/dev/null || true
    res="$res -S $d/res"; pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
$jetify proc/arouter-compiler.jar proc/compiler.jar
rm -rf proc/cp; for j in proc/*.jar; do [ $j = proc/arouter-compiler.jar ] || unzip -qo $j -d proc/cp; done
rm -rf gen; mkdir gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $res -A ../src/main/assets --extra-packages com.dorverel.app.lib_webview:com.dorverel.app.lib_common_ui:com.dorverel.app.lib_network$pkgs -J gen -F resources.ap_
sed 's/class R /class R2 /' gen/com/dorverel/app/lib_webview/R.java > gen/com/dorverel/app/lib_webview/R2.java
