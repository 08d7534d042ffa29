#!/usr/bin/env python3
"""Finds which files of src/main/java compile with what is there, and writes left-out.txt (the build reads it).
Kotlin first (kotlinc, K1 front end), then javac; a file that fails, or uses one that fails, is left out,
until nothing more fails. Usage, from the checkout:  python3 build-tools/left-out.py
Then `python3 build-tools/readme-lists.py` repeats the list (and the stubs/ list) in the README."""
import os, re, subprocess, sys, glob, collections, shutil

ROOT = os.environ.get('FP_ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
os.chdir(ROOT)
SRC = 'src/main/java'
M2 = os.path.expanduser('~/.m2/repository')

def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)

if '--no-mvn' not in sys.argv:
    open('left-out.txt', 'a').close()
    r = run(['mvn', '-q', '-B', 'generate-sources'])
    if r.returncode:
        print(r.stdout[-4000:], r.stderr[-2000:]); sys.exit(1)
    run(['mvn', '-q', '-B', 'dependency:get', '-Dartifact=org.jetbrains.kotlin:kotlin-compiler:2.0.21', '-Dtransitive=true'])
    run(['mvn', '-q', '-B', 'dependency:get', '-Dartifact=org.jetbrains.kotlin:kotlin-compose-compiler-plugin:2.0.21', '-Dtransitive=false'])
    r = run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=/tmp/fp-cp.txt', '-DincludeScope=compile'])
cp = [p for p in open('/tmp/fp-cp.txt').read().strip().split(':') if p.endswith('.jar')]
cp += glob.glob('target/aar/main/*/classes.jar') + glob.glob('target/aar/main/*/libs/*.jar')
CP = ':'.join(cp)
K = M2 + '/org/jetbrains/kotlin/'
KC = ':'.join([K + 'kotlin-compiler/2.0.21/kotlin-compiler-2.0.21.jar', K + 'kotlin-stdlib/2.0.21/kotlin-stdlib-2.0.21.jar',
               K + 'kotlin-script-runtime/2.0.21/kotlin-script-runtime-2.0.21.jar', K + 'kotlin-reflect/2.0.21/kotlin-reflect-2.0.21.jar']
              + sorted(glob.glob(M2 + '/org/jetbrains/intellij/deps/trove4j/*/*.jar'))[:1]
              + sorted(glob.glob(M2 + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar'))[-1:]
              + sorted(glob.glob(M2 + '/org/jetbrains/annotations/*/*.jar'))[-1:])

java = sorted(glob.glob(SRC + '/**/*.java', recursive=True))
kt = sorted(glob.glob(SRC + '/**/*.kt', recursive=True))
stubs = sorted(glob.glob('stubs/**/*.java', recursive=True))
rfiles = sorted(glob.glob('target/generated-sources/r/**/*.java', recursive=True))
fixed = stubs + rfiles
reason = {}
ERR = re.compile(r'^(\S+\.(?:java|kt)):(\d+)(?::\d+)?: error: (.*)$')

def summarize(lines):
    syms = []
    for i, l in enumerate(lines):
        m = re.search(r'symbol:\s+(?:class|variable|method|package)\s+(\S+)', l)
        if m: syms.append(m.group(1))
        m = re.search(r'package (\S+) does not exist', l)
        if m: syms.append(m.group(1))
        m = re.search(r'unresolved reference[: ]+\'?([\w.]+)', l, re.I)
        if m: syms.append(m.group(1))
    c = [s for s, _ in collections.Counter(syms).most_common(4)]
    if c: return 'needs missing ' + ', '.join(c)
    first = next((l for l in lines if 'error' in l), lines[0] if lines else 'does not compile')
    return re.sub(r'\s+', ' ', first.split('error:')[-1]).strip()[:150]

def errors_by_file(out, files):
    byf = collections.defaultdict(list)
    cur = None
    fs = set(os.path.normpath(f) for f in files)
    for l in out.splitlines():
        m = ERR.match(l) or re.match(r'^e: file://(/\S+?\.kt):(\d+):\d+ (.*)$', l)
        if m:
            p = os.path.normpath(os.path.relpath(m.group(1), ROOT)) if m.group(1).startswith('/') else os.path.normpath(m.group(1))
            cur = p
            byf[cur].append(m.group(3))
        elif cur:
            byf[cur].append(l)
    return {f: v for f, v in byf.items() if f in fs}

it = 0
kout = '/tmp/fp-kout'
while True:
    it += 1
    changed = False
    if kt:
        shutil.rmtree(kout, ignore_errors=True)
        with open('/tmp/fp-kargs', 'w') as f:
            f.write('\n'.join(kt + java + fixed))
        r = run(['java', '-Xmx6g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                 '-jvm-target', '17', '-language-version', '1.9', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-Xplugin=' + M2 + '/org/jetbrains/kotlin/kotlin-compose-compiler-plugin/2.0.21/kotlin-compose-compiler-plugin-2.0.21.jar', '-cp', CP, '-d', kout, '@/tmp/fp-kargs'])
        bad = errors_by_file(r.stdout + r.stderr, kt)
        if r.returncode and not bad:
            print('kotlinc failed without file errors:', (r.stdout + r.stderr)[-3000:]); sys.exit(1)
        for f, ls in bad.items():
            reason[f] = summarize(ls); kt.remove(f); changed = True
        if bad:
            print(f'iter {it}: kotlin out {len(bad)}, kotlin in {len(kt)}'); continue
    with open('/tmp/fp-jargs', 'w') as f:
        f.write('\n'.join(java + fixed))
    shutil.rmtree('/tmp/fp-jout', ignore_errors=True)
    r = run(['javac', '-J-Xmx8g', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
             '-d', '/tmp/fp-jout', '-cp', CP + (':' + kout if kt else ''), '@/tmp/fp-jargs'])
    out = r.stdout + r.stderr
    bad = errors_by_file(out, java + fixed)
    fixbad = [f for f in bad if f in fixed]
    if fixbad:
        print('errors in stubs/R:', fixbad[:20])
        for f in fixbad: print(f, bad[f][:3])
    for f, ls in bad.items():
        if f in fixed or f.startswith('stubs/') or f.startswith('target/'): continue
        reason[f] = summarize(ls); java.remove(f); changed = True
    print(f'iter {it}: java out {len(bad)}, java in {len(java)}, kt in {len(kt)}')
    if r.returncode and not bad:
        print('javac failed without file errors:', out[-3000:]); sys.exit(1)
    if not changed:
        break

# write left-out.txt: whole folders where every file is out, else files
inb = set(os.path.relpath(f, SRC) for f in java + kt)
out_ = {os.path.relpath(f, SRC): reason[f] for f in reason}
alld = collections.defaultdict(set)
for f in glob.glob(SRC + '/**/*', recursive=True):
    if os.path.isfile(f):
        rel = os.path.relpath(f, SRC)
        d = os.path.dirname(rel)
        while d:
            alld[d].add(rel); d = os.path.dirname(d)
full = set(d for d, fs in alld.items() if fs and not (fs & inb))
top = sorted(d for d in full if not any(d.startswith(p + '/') for p in full))
lines = ['# Files of src/main/java left out of the build, each with why (ant patterns; "#" starts the reason).',
         '# Written from the compiler: a file is out while it, or a class it uses, does not compile. The list only shrinks.']
covered = set()
for d in top:
    rs = collections.Counter()
    for f in alld[d]:
        covered.add(f)
        for s in re.findall(r'needs missing (.*)', out_.get(f, '')):
            rs.update(x.strip() for x in s.split(','))
    why = 'needs missing ' + ', '.join(s for s, _ in rs.most_common(4)) if rs else 'does not compile'
    lines.append(f'{d}/**  # {len(alld[d])} files; {why}')
for f in sorted(out_):
    if f not in covered:
        lines.append(f'{f}  # {out_[f]}')
open('left-out.txt', 'w').write('\n'.join(lines) + '\n')
print('in build:', len(java), 'java,', len(kt), 'kt; out:', len(out_))
