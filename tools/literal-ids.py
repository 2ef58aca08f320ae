#!/usr/bin/env python3
"""Lists the literal resource ids (21xxxxxxxx / 0x7f......) of the built sources (target/selected-src,
the files sources.txt selects) with the resource each resolves to in the generated R.java and the
<public> declaration in src/main/res/values that pins it. Run from the project's root after a build
(mvn -o -q generate-sources); -a lists every id, else only those missing or not pinned. Exits 1 if any."""
import glob
import os
import re
import sys

R_JAVA = 'target/generated-sources/r/br/com/renvavex/plataformamobc/R.java'
COMMENT = re.compile(r"""/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"|'(?:\\.|[^'\\\n])'""", re.S)
LITERAL = re.compile(r'(?<![\w.])(?:(21[0-4]\d{7})|0[xX](7[fF][0-9a-fA-F]{6}))(?![\w.])')


def resources():
    names, kind = {}, None
    for line in open(R_JAVA):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static final int (\w+)=0x([0-9a-f]{8});', line)
        if m and kind != 'styleable':
            names[int(m.group(2), 16)] = '%s/%s' % (kind, m.group(1))
    return names


def pinned():
    pins = {}
    for path in glob.glob('src/main/res/values*/*.xml'):
        for m in re.finditer(r'<public\s+type="(\w+)"\s+name="(\w+)"\s+id="0x([0-9a-fA-F]{8})"', open(path).read()):
            pins[int(m.group(3), 16)] = ('%s/%s' % (m.group(1), m.group(2)), os.path.basename(path))
    return pins


def uses(types):
    found = {}
    for path in sorted(glob.glob('target/selected-src/**/*.*', recursive=True)):
        if not path.endswith(('.kt', '.java')):
            continue
        text = COMMENT.sub(lambda m: '' if m.group(0).startswith(('//', '"', "'")) else re.sub(r'[^\n]', '', m.group(0)),
                           open(path, errors='replace').read())
        for n, line in enumerate(text.split('\n'), 1):
            for m in LITERAL.finditer(line):
                value = int(m.group(1)) if m.group(1) else int(m.group(2), 16)
                # a number of a type the app has and a plausible entry; others are the SDKs' dispatch keys
                if (value >> 16) & 0xff in types and value & 0xffff < 0x1000:
                    found.setdefault(value, []).append('%s:%d' % (path[len('target/selected-src/'):], n))
    return found


def main():
    names, pins, bad = resources(), pinned(), 0
    types = {(value >> 16) & 0xff: name.split('/')[0] for value, name in names.items()}
    for value, where in sorted(uses(types).items()):
        name = names.get(value)
        pin = pins.get(value)
        state = 'MISSING' if not name else 'ok' if pin and pin[0] == name else 'UNPINNED'
        if state != 'ok':
            bad += 1
        if state != 'ok' or '-a' in sys.argv:
            name = name or '%s (none)' % types[(value >> 16) & 0xff]
            print('%d 0x%08x %-8s %-50s %-22s %s' % (value, value, state, name, pin[1] if pin else '-',
                                                        ' '.join(where[:4]) + (' ...' if len(where) > 4 else '')))
    print('%d literal ids not resolved and pinned' % bad, file=sys.stderr)
    return 1 if bad else 0


if __name__ == '__main__':
    sys.exit(main())
