#!/usr/bin/env bash
# Regenerates the wire messages' Java (lite) from src/main/proto with the protoc Maven serves; the output
# is checked in so builds on any machine need no protoc.
cd "$(dirname "$0")/.." && exec ~/.m2/repository/com/google/protobuf/protoc/4.33.2/protoc-4.33.2-linux-x86_64.exe \
  -I src/main/proto --java_out=lite:src/main/java src/main/proto/*.proto
