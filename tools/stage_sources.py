#!/usr/bin/env python3
"""Build step (generate-sources): copies src/main/java into the staged source tree that the compilers
read, leaving out the files named in the pending list and in the list of files left out for good (one
path a line, relative to the project).
It also deletes the classes that earlier builds compiled from the project's own sources and stubs/, so
that a file that no longer compiles can't lean on a stale class (the AARs' classes in the same output
directory stay).
Usage: stage_sources.py <project dir> <pending list> <staged root> <classes dir> <left-out list>
"""
import glob, os, shutil, sys

base, pending_list, root, classes, left_out_list = sys.argv[1:6]
for own in ('com/ixvonix', 'com/norsalix', 'com/coloring', 'server'):
    shutil.rmtree(os.path.join(classes, own), ignore_errors=True)
for d, _, files in os.walk(os.path.join(base, 'stubs')):
    for f in files:
        if f.endswith('.java'):
            out = os.path.join(classes, os.path.relpath(d, os.path.join(base, 'stubs')), f[:-5])
            for c in glob.glob(glob.escape(out) + '.class') + glob.glob(glob.escape(out) + '$*.class'):
                os.remove(c)
pending = set()
for listed in (pending_list, left_out_list):
    if os.path.exists(listed):
        pending |= {l.strip() for l in open(listed) if l.strip() and not l.startswith('#')}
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
