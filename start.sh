#!/usr/bin/env bash
# Builds the MIDlet and opens it in MicroEmulator's window at 240x320.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" \
  org.microemu.app.Main --resizableDevice 240 320 --appclassloader system GMIDlet
