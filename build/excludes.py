#!/usr/bin/env python3
"""Developer helper, not part of the build: finds which first-commit files compile and rewrites
the compiler excludes in pom.xml, grouped by package with a comment each.

It compiles src/main/java with stubs/java and the generated R (javac -proc:none, no source
path), drops every file javac reports an error in, and repeats until the rest compiles.
Run from the project root after `mvn -q initialize` (which unpacks the AARs and writes R):
    python3 build/excludes.py            # recompute and rewrite pom.xml
    python3 build/excludes.py --check    # only print what fails and why (first errors)
    python3 build/excludes.py --flow PATH...  # compile all at once, going on past missing
                                              # classes, and print every error in the PATHs given
"""
import os, re, shutil, subprocess, sys, tempfile
from collections import OrderedDict

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
cpfile = os.path.join(tempfile.gettempdir(), 'garmedor-cp-%d.txt' % os.getpid())
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-DincludeScope=compile',
                '-Dmdep.outputFile=' + cpfile], check=True, stdout=subprocess.DEVNULL)
cp = ':'.join(p for p in open(cpfile).read().strip().split(':') if not p.endswith('.aar'))
cp += ':' + os.path.join(root, 'target', 'classes')
os.remove(cpfile)

def sources(top):
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return sorted(out)

main = sources('src/main/java')
if '--flow' in sys.argv:
    want = sys.argv[sys.argv.index('--flow') + 1:]
    out = tempfile.mkdtemp()
    args = os.path.join(out, 'srcs.txt')
    open(args, 'w').write('\n'.join(main + sources('stubs/java') + sources('target/generated-sources/r')))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000',
                        '-encoding', 'UTF-8', '-d', os.path.join(out, 'classes'), '-cp', cp, '--release', '17',
                        '@' + args], capture_output=True, text=True)
    shutil.rmtree(out)
    keep = False
    for line in r.stderr.splitlines():
        if re.match(r'^\S+\.java:\d+: ', line):
            keep = any(w in line for w in want)
        if keep:
            print(line)
    sys.exit(0)
always = sources('stubs/java') + sources('target/generated-sources/r')
excluded, errors = set(), {}
out = tempfile.mkdtemp()
while True:
    keep = [f for f in main if f not in excluded] + always
    args = os.path.join(out, 'srcs.txt')
    open(args, 'w').write('\n'.join(keep))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', os.path.join(out, 'classes'), '-cp', cp, '--release', '17', '@' + args],
                       capture_output=True, text=True)
    if r.returncode == 0:
        break
    bad = set()
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r'^(\S+\.java):\d+: error: (.*)', line)
        if m:
            bad.add(m.group(1))
            errors.setdefault(m.group(1), []).append(m.group(2) + ' ' + ' '.join(l.strip() for l in lines[i + 3:i + 5] if l.strip().startswith(('symbol', 'location'))))
    notmain = [b for b in bad if not b.startswith('src/main/java/')]
    if notmain or not bad:
        print(r.stderr[-5000:])
        sys.exit('stubs/ or generated code does not compile: ' + ', '.join(sorted(notmain)))
    excluded |= bad
shutil.rmtree(out)
print('excluded %d of %d first-commit files' % (len(excluded), len(main)))
if '--check' in sys.argv:
    for f in sorted(excluded):
        print(f, '::', errors[f][0])
    sys.exit(0)

groups = OrderedDict()
for f in sorted(f.replace('src/main/java/', '') for f in excluded):
    groups.setdefault(f.rsplit('/', 1)[0], []).append(f)
lines = []
for pkg, fs in groups.items():
    lines.append('            <!-- %s: not compiling yet (missing classes, members or R resources) -->' % pkg.replace('/', '.'))
    lines += ['            <exclude>%s</exclude>' % f.replace('$', '?') for f in fs]
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
