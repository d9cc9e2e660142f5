#!/usr/bin/env python3
"""Developer helper: rewrites the compiler excludes in pom.xml from a list of source files
(one path under src/main/java a line), grouped by package with a comment each."""
import re, sys
from collections import OrderedDict
files = sorted(l.strip().replace('src/main/java/', '') for l in open(sys.argv[1]) if l.strip())
groups = OrderedDict()
for f in files:
    groups.setdefault(f.rsplit('/', 1)[0], []).append(f)
out = []
for pkg, fs in groups.items():
    out.append('            <!-- %s: not compiling yet (missing classes, members or R resources) -->' % pkg.replace('/', '.'))
    out += ['            <exclude>%s</exclude>' % f.replace('$', '?') for f in fs]
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1) + '\n'.join(out) + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
