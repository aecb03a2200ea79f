set -e
command -v aapt||{ apt-get update;apt-get install -y aapt;}
mkdir -p build/gen build/com/android/tools
cd build
M=../src/main
C=package/capacitor/src/main
tar xzf $(npm pack @capacitor/android@3.9.0)
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar org.robolectric android-all 14-robolectric-10818077 jar
echo '</dependencies></project>';}>pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for a in lib/*.aar;do unzip -qo $a -d ${a%.aar};done
sed -i 's/<id /<item type="id" /' lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -I lib/android-all-*.jar -M $M/AndroidManifest.xml -S $M/res -S $C/res $(ls -d lib/*/res|sed 's/^/-S /') -A $M/assets -A $C/assets -F app.apk -J gen --custom-package com.getcapacitor.android --extra-packages $(grep -hoP 'package="\K[^"]*' lib/*/AndroidManifest.xml|paste -sd:)
P=$(ls lib/*.jar lib/*/classes.jar|paste -sd:)
javac -d . -cp $P $(find ../src $C/java gen -name '*.java')
printf "android_merged_manifest=$M/AndroidManifest.xml\nandroid_resource_apk=app.apk\n">com/android/tools/test_config.properties
java -cp .:$P org.junit.runner.JUnitCore com.lansalor.app.nexus.MainActivityTest
