#!/usr/bin/env python3
"""Rewrites the README's stubs/ list (from the stand-ins' header comments) and its copy of left-out.txt."""
import os, re, glob, collections
import sys
os.chdir(sys.argv[1] if len(sys.argv) > 1 else os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
groups = collections.OrderedDict()
for f in sorted(glob.glob('stubs/**/*.java', recursive=True) + glob.glob('stubs/**/*.kt', recursive=True)):
    head = ''
    for line in open(f, errors='replace'):
        m = re.match(r'\s*//\s*(.*)', line) or re.match(r'\s*/?\*+\s*(.*)', line)
        if m and m.group(1).strip():
            head = m.group(1).strip(); break
    d = os.path.dirname(os.path.relpath(f, 'stubs'))
    groups.setdefault(d, []).append((os.path.basename(f), head))
out = []
for d, items in groups.items():
    names = ', '.join(n.rsplit('.', 1)[0] for n, _ in items)
    what = items[0][1].split(':')[0].rstrip('.')
    out.append(f'- `{d}/` ({names}): {what}.')
text = open('README.md').read()
start = text.index('## stubs/')
end = text.index('## ', start + 5)
# lines written by hand about one file (`dir/File`), kept after their folder's line
kept = collections.OrderedDict()
for l in text[start:end].splitlines():
    m = re.match(r'- `([^`]+[^/`])`', l)
    if m and '/' in m.group(1):
        kept.setdefault(m.group(1).rsplit('/', 1)[0], []).append(l)
out = [x for line in out for x in [line] + kept.pop(re.match(r'- `([^`]*)/`', line).group(1), [])]
out += [l for ls in kept.values() for l in ls]
section = ('## stubs/\n\nStand-ins for outside code that can\'t be had here (each file says at its top what it stands in for).\n'
           'Analytics, push, ads and sign-in record or deliver nothing; billing answers unpaid; the connector, the\n'
           'calibration rig and vendor devices are not rebuilt.\n\n' + '\n'.join(out) + '\n\n')
text = text[:start] + section + text[end:]
left = open('left-out.txt').read().splitlines()
n = sum(1 for l in left if l and not l.startswith('#'))
start = text.index('## Left out of the build')
text = text[:start] + ('## Left out of the build\n\n'
        'These files of `src/main/java` are not in the build yet; `left-out.txt` holds this list, which the build reads.\n'
        'A line is a file or a whole folder (`/**`) with the classes it still misses; a file is out while it, or a\n'
        'class it uses, does not compile. ' + str(n) + ' lines:\n\n```\n' + '\n'.join(l for l in left if l and not l.startswith('#')) + '\n```\n')
open('README.md', 'w').write(text)
print(len(out), 'folders')
