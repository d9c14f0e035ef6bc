#!/usr/bin/env python3
"""Build step (generate-sources): copies src/main/java into the staged source tree that the compilers
read, leaving out the files named in the pending list (one path a line, relative to the project).
Usage: stage_sources.py <project dir> <pending list> <staged root>
"""
import os, shutil, sys

base, pending_list, root = sys.argv[1:4]
pending = set()
if os.path.exists(pending_list):
    pending = {l.strip() for l in open(pending_list) if l.strip() and not l.startswith('#')}
wanted = set()
for d, _, files in os.walk(os.path.join(base, 'src/main/java')):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), base)
        if rel not in pending:
            wanted.add(rel)
for d, _, files in os.walk(root):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), root)
        if rel not in wanted:
            os.remove(os.path.join(d, f))
for rel in wanted:
    src, dst = os.path.join(base, rel), os.path.join(root, rel)
    if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src):
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
