#!/usr/bin/env python3
"""Build step run by Maven in `initialize` (see pom.xml).

Maven puts no AAR on a class path, so this unpacks each AAR that maven-dependency-plugin
copied into target/aars: its classes.jar (and libs/*.jar) go into target/classes, its res/
is linked with the app's src/main/res by Debian's aapt, which writes the R classes (the app's
and each library's package) into target/generated-sources/r and the resource APK that
Robolectric's binary resources read. Last it writes com/android/tools/test_config.properties.
"""
import io, os, re, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
resroot = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
framework = '/usr/share/android-framework-res/framework-res.apk'
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                out = os.path.join(classes, name)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(jar.read(name))


res_dirs, packages = [], []
for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        names = z.namelist()
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(z.read(n))
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if package not in packages:
            packages.append(package)
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        if res:
            out = os.path.join(resroot, name)
            for n in res:
                path = os.path.join(out, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(z.read(n))
            res_dirs.append(os.path.join(out, 'res'))

manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
assets = os.path.join(base, 'src', 'main', 'assets')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
       '-I', framework, '-J', gen, '-F', apk, '-S', os.path.join(base, 'src', 'main', 'res')]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(assets):
    cmd += ['-A', assets]
if packages:
    cmd += ['--extra-packages', ':'.join(packages)]
subprocess.run(cmd, check=True)

config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_resource_apk=%s\n' % apk)
    if os.path.isdir(assets):
        f.write('android_merged_assets=%s\n' % assets)
