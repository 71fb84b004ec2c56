#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources), with Debian's aapt2.

1. Unpacks each AAR of target/aars (copied there by maven-dependency-plugin): classes.jar and
   libs/*.jar go into target/classes, each META-INF/*.kotlin_module renamed per AAR and
   META-INF/services merged. conscrypt-android is left out: it would shadow Robolectric's.
2. Links android-ext.apk: the attrs that android-all's android.R$attr has and framework-res
   (API 29) lacks, with android-all's ids, so that the AARs' resources link.
3. Compiles each AAR's res/ and src/main/res, links them with src/main/AndroidManifest.xml into
   target/resources.ap_, and writes R.java for the app package, for each AAR's package and for
   every other package whose R the code names (target/generated-sources/r).
4. Writes com/android/tools/test_config.properties for Robolectric.
Usage: python3 build/android.py <android-all.jar>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
from concurrent.futures import ThreadPoolExecutor

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
SOURCES = os.path.join(ROOT, 'src/main/java')
SKIP_CLASSES = ('conscrypt-android',)


def run(*cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        raise SystemExit('failed: ' + ' '.join(cmd[:3]))
    return result.stdout


def unpack_aars():
    classes = os.path.join(TARGET, 'classes')
    unpacked = os.path.join(TARGET, 'aar')
    stamp = os.path.join(unpacked, '.done')
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')))
    listing = '\n'.join('%s %d' % (a, os.path.getsize(a)) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return [os.path.join(unpacked, os.path.basename(a)[:-4]) for a in aars]
    os.makedirs(classes, exist_ok=True)
    services = {}
    dirs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        dirs.append(out)
        if name.startswith(SKIP_CLASSES):
            continue
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/'):
                        continue
                    data = z.read(entry)
                    if entry.startswith('META-INF/services/'):
                        services.setdefault(entry, []).append(data.decode())
                        continue
                    if entry.endswith('.kotlin_module'):
                        entry = 'META-INF/%s_%s' % (name, os.path.basename(entry))
                    elif entry.startswith('META-INF/') and not entry.startswith('META-INF/versions'):
                        continue
                    path = os.path.join(classes, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(data)
    for entry, parts in services.items():
        path = os.path.join(classes, entry)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('\n'.join(p.strip() for p in parts) + '\n')
    with open(stamp, 'w') as f:
        f.write(listing)
    return dirs


def android_ext(android_all):
    out = os.path.join(TARGET, 'android-ext.apk')
    if os.path.exists(out):
        return out
    javap = run('javap', '-constants', '-classpath', android_all, 'android.R$attr')
    wanted = dict(re.findall(r'public static final int (\w+) = (-?\d+);', javap))
    dump = run('aapt2', 'dump', 'resources', FRAMEWORK)
    have = set(re.findall(r'resource 0x[0-9a-f]+ attr/(\w+)', dump))
    work = os.path.join(TARGET, 'android-ext')
    os.makedirs(os.path.join(work, 'res/values'), exist_ok=True)
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    missing = sorted(n for n in wanted if n not in have)
    with open(os.path.join(work, 'res/values/public.xml'), 'w') as f:
        f.write('<resources>\n')
        for n in missing:
            f.write('  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n'
                    % (n, n, int(wanted[n]) & 0xffffffff))
        f.write('</resources>\n')
    run('aapt2', 'compile', '--dir', os.path.join(work, 'res'), '-o', os.path.join(work, 'res.zip'))
    run('aapt2', 'link', '-o', out, '--manifest', os.path.join(work, 'AndroidManifest.xml'),
        os.path.join(work, 'res.zip'))
    return out


def compile_res(dirs):
    flat = os.path.join(TARGET, 'res-flat')
    os.makedirs(flat, exist_ok=True)

    def one(d):
        res = os.path.join(d, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            return None
        out = os.path.join(flat, os.path.basename(d) + '.zip')
        if not os.path.exists(out):
            run('aapt2', 'compile', '--dir', res, '-o', out)
        return out

    with ThreadPoolExecutor(os.cpu_count()) as pool:
        zips = [z for z in pool.map(one, dirs) if z]
    app = os.path.join(flat, 'app.zip')
    if os.path.exists(app):
        os.remove(app)
    os.makedirs(APP_RES, exist_ok=True)
    run('aapt2', 'compile', '--dir', APP_RES, '-o', app)
    return zips, app


def parse_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    symbols = []
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return symbols


def write_r(package, symbols, out_dir):
    by_type = {}
    for kind, typ, name, value in symbols:
        by_type.setdefault(typ, {})[name] = (kind, value)
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for name, (kind, value) in sorted(by_type[typ].items()):
            if kind == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def imported_r_packages():
    found = set()
    pattern = re.compile(r'^import\s+([a-z][\w.]*)\.R(?:\.\w+)?\s*;?\s*$', re.M)
    for folder, _, files in os.walk(SOURCES):
        for name in files:
            if name.endswith(('.kt', '.java')):
                with open(os.path.join(folder, name), encoding='utf-8', errors='replace') as f:
                    found.update(pattern.findall(f.read()))
    return found


def main():
    android_all = sys.argv[1]
    dirs = unpack_aars()
    ext = android_ext(android_all)
    zips, app = compile_res(dirs)
    gen = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    r_txt = os.path.join(TARGET, 'R.txt')
    cmd = ['aapt2', 'link', '-o', apk, '-I', FRAMEWORK, '-I', ext, '--manifest', MANIFEST,
           '--auto-add-overlay', '--no-version-vectors', '--java', gen, '--output-text-symbols', r_txt]
    for z in zips + [app]:
        cmd += ['-R', z]
    for d in dirs:
        if os.path.isdir(os.path.join(d, 'assets')):
            cmd += ['-A', os.path.join(d, 'assets')]
    run(*cmd)
    final = parse_symbols(r_txt)
    values = {(typ, name): (kind, value) for kind, typ, name, value in final}
    app_package = re.search(r'package="([\w.]+)"', open(MANIFEST).read()).group(1)
    packages = {}
    for d in dirs:
        manifest = os.path.join(d, 'AndroidManifest.xml')
        symbols = os.path.join(d, 'R.txt')
        if not os.path.exists(manifest) or not os.path.exists(symbols):
            continue
        package = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
        names = [(t, n) for _, t, n, _ in parse_symbols(symbols)]
        packages.setdefault(package, set()).update(names)
    for package in imported_r_packages():
        packages[package] = set(values)
    for package, names in packages.items():
        if package == app_package:
            continue
        write_r(package, [(values[k][0], k[0], k[1], values[k][1]) for k in names if k in values], gen)
    config = os.path.join(TARGET, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, apk, app_package))


if __name__ == '__main__':
    main()
