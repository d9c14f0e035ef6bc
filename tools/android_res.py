#!/usr/bin/env python3
"""Build step (generate-sources): what the Android Gradle plugin would do, for Maven.

Unpacks the AARs that Maven resolved (target/aars-main.txt, target/aars-all.txt) and puts their
classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes); copies each AAR's
res/ with the rewrites Debian's aapt (v1) needs; links the app's res with them through aapt against
Debian's framework-res.apk; writes R.java for the app's package and for every AAR package (from the
AAR's R.txt, with the app's values); writes the test_config.properties Robolectric reads.
Usage: android_res.py <project dir> <build dir>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.coloring.book.festival.paint.by.numbers'


def read_list(path):
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith('.aar')]


def unpack_jars(aar_dir, dest):
    """Extracts the classes of an unpacked AAR (classes.jar, libs/*.jar) into dest."""
    for jar in [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                for entry in j.namelist():
                    if not entry.endswith('/') and not entry.upper().startswith('META-INF/MANIFEST'):
                        j.extract(entry, dest)


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    return inline_macros(text, macros)


def inline_macros(text, macros):
    for _ in range(5):
        if '@macro/' not in text:
            break
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def copy_res(src, dest, macros, ids):
    """Copies one AAR's res/ with the rewrites (leaving out -v30+ dirs); adds the @id names it uses to ids."""
    for d in sorted(os.listdir(src)):
        q = re.search(r'-v(\d+)$', d)
        if q and int(q.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dest, d, f)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                ids.update(re.findall(r'@id/([\w.]+)', text))
                text = fix_values(text, macros) if d.startswith('values') else inline_macros(text, macros)
                open(t, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(s, t)


def defined(res_dirs):
    """(type, name) of everything the given res dirs define outside -v30+ dirs."""
    out = set()
    for res in res_dirs:
        for d in os.listdir(res):
            kind = d.split('-')[0]
            for f in os.listdir(os.path.join(res, d)):
                if kind == 'values':
                    text = open(os.path.join(res, d, f), encoding='utf-8').read()
                    for tag, name in re.findall(r'<(\w+)[^>]*?name="([^"]+)"', text):
                        if tag == 'item':
                            continue
                        out.add(({'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}
                                 .get(tag, tag), name))
                    for typ, name in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', text):
                        out.add((typ, name))
                    for name, typ in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"', text):
                        out.add((typ, name))
                else:
                    out.add((kind, f.split('.')[0]))
    return out


def main():
    base = sys.argv[1]
    t = sys.argv[2]
    main_aars, all_aars = read_list(f'{t}/aars-main.txt'), read_list(f'{t}/aars-all.txt')
    res_in = [os.path.join(base, 'src/main/res'), os.path.join(base, 'src/main/AndroidManifest.xml'),
              os.path.join(base, 'src/main/assets'), os.path.abspath(__file__)]
    h = hashlib.md5('\n'.join(all_aars + ['--'] + main_aars).encode())
    for p in res_in:
        for f in sorted(glob.glob(p + '/**', recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                h.update(f.encode()); h.update(open(f, 'rb').read())
    stamp = f'{t}/android-res.stamp'
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.exists(f'{t}/classes'):
        return
    aar_dir, res_root, gen = f'{t}/aars', f'{t}/aar-res', f'{t}/generated-sources/r'
    for d in (res_root, gen):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(gen)
    libs, macros = [], {}
    for aar in all_aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(aar_dir, name)
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d + '.tmp')
            os.replace(d + '.tmp', d)
        unpack_jars(d, f'{t}/classes' if aar in main_aars else f'{t}/test-classes')
        manifest = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(d, 'R.txt')
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        # The old support library (only classes that libraries built before AndroidX implement) brings
        # the same resources as androidx.core, in other formats: its classes alone are used.
        if aar in main_aars and not package.startswith('android.support.'):
            libs.append((name, package, rtxt if has_r else None, os.path.join(d, 'res')))
        for f in glob.glob(os.path.join(d, 'res/values*/*.xml')):
            for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[k] = v.strip()
    ids, res_dirs = set(), []
    for name, package, rtxt, res in libs:
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(res_root, name)
            copy_res(res, dest, macros, ids)
            res_dirs.append(dest)
    app_res = os.path.join(base, 'src/main/res')
    # forward @id references, and placeholders for what only the dropped -v30+ dirs defined
    extra = os.path.join(res_root, '_extra/values')
    os.makedirs(extra)
    have = defined(res_dirs + ([app_res] if os.path.isdir(app_res) else []))
    lines = [f'<item type="id" name="{i}"/>' for i in sorted(ids) if ('id', i) not in have]
    dropped = set()
    for name, package, rtxt, res in libs:
        for d in glob.glob(os.path.join(res, '*-v[3-9][0-9]')):
            dropped |= set(_defs_of_dir(d))
    for typ, n in sorted(dropped - have):
        if typ == 'color':
            lines.append(f'<color name="{n}">#00000000</color>')
        elif typ == 'drawable':
            lines.append(f'<drawable name="{n}">#00000000</drawable>')
    open(os.path.join(extra, 'extra.xml'), 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    res_dirs.append(os.path.dirname(extra))
    out = f'{t}/android-res'
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml')]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        cmd += ['-A', os.path.join(base, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', out, '-F', f'{out}/resources.apk']
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    write_library_rs(f'{out}/R.txt', libs, gen)
    cfg = f'{t}/test-classes/com/android/tools'
    os.makedirs(cfg, exist_ok=True)
    open(f'{cfg}/test_config.properties', 'w').write(
        f'android_resource_apk={out}/resources.apk\n'
        f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n')
    open(stamp, 'w').write(h.hexdigest())


def _defs_of_dir(d):
    kind = os.path.basename(d).split('-')[0]
    for f in os.listdir(d):
        if kind == 'values':
            text = open(os.path.join(d, f), encoding='utf-8').read()
            yield from ((tag, n) for tag, n in re.findall(r'<(color|drawable)\s+name="([^"]+)"', text))
        else:
            yield kind, f.split('.')[0]


def write_library_rs(app_rtxt, libs, gen):
    values = {}
    for line in open(app_rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    per_package = {}
    for name, package, rtxt, res in libs:
        if rtxt and package != APP_PACKAGE:
            entries = per_package.setdefault(package, {})
            for line in open(rtxt):
                parts = line.split(' ', 3)
                if len(parts) < 3:
                    continue
                typ, n = parts[1], parts[2]
                v = values.get((typ, n))
                if v is None and n.endswith('_android_lStar'):
                    v = values.get((typ, n[:-len('_android_lStar')] + '_lStar'))
                if v is not None:
                    entries.setdefault(typ, {})[n] = v
    for package, entries in per_package.items():
        d = os.path.join(gen, *package.split('.'))
        os.makedirs(d, exist_ok=True)
        out = [f'package {package};\n', 'public final class R {']
        for typ in sorted(entries):
            out.append(f'  public static final class {typ} {{')
            for n, (jtype, v) in sorted(entries[typ].items()):
                out.append(f'    public static final {jtype} {n} = {v};' if jtype == 'int'
                           else f'    public static final int[] {n} = {v};')
            out.append('  }')
        out.append('}\n')
        open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out))


if __name__ == '__main__':
    main()
