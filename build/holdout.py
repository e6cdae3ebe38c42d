#!/usr/bin/env python3
"""Usage: python3 build/holdout.py [ROOT] [ROUNDS]
Runs `mvn -B -q -o test-compile` in ROOT; every source or test file with a compile error is appended to ROOT/held-out.txt
(with its first error), until the build is green. Prints each round. Log of the last build: ROOT/target/last-build.log"""
import re,subprocess,sys,time,os
root=os.path.abspath(sys.argv[1] if len(sys.argv)>1 else '.')
for it in range(int(sys.argv[2]) if len(sys.argv)>2 else 30):
    t=time.time()
    r=subprocess.run(['mvn','-B','-q','-o','test-compile'],cwd=root,capture_output=True,text=True)
    out=r.stdout+r.stderr
    os.makedirs(root+'/target',exist_ok=True)
    open(root+'/target/last-build.log','w').write(out)
    errs={}
    for m in re.finditer(r'^\[ERROR\] (/\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)) (.*)$',out,re.M):
        f,msg=m.groups()
        f=f.replace(root+'/target/src/','src/main/java/').replace(root+'/target/test-src/','src/test/java/').replace(root+'/','')
        if f.startswith(('src/main/java/','src/test/java/')) and f not in errs: errs[f]=msg.strip()[:120]
    print(f'round {it}: rc={r.returncode} files with errors={len(errs)} ({time.time()-t:.0f}s)',flush=True)
    for f in sorted(errs): print('  held out:',f)
    if r.returncode==0: break
    if not errs:
        print(out[-3000:]); break
    with open(root+'/held-out.txt','a') as h:
        for f,msg in sorted(errs.items()):
            h.write(f'{f}\tdoes not compile yet: {msg}\n')
