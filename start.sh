#!/usr/bin/env bash
# Builds the MIDlet, starts the score server stand-in (stubs/ScoreServer.java) and opens the game
# in MicroEmulator's window at 240x320. The game reaches the stand-in through the JVM's HTTP proxy
# setting; SCORE_PORT picks its port (default 18080).
set -e
cd "$(dirname "$0")"
PORT="${SCORE_PORT:-18080}"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/ScoreServer.java "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/classes:$(cat target/classpath.txt)" \
  org.microemu.app.Main --resizableDevice 240 320 --appclassloader system GMIDlet
