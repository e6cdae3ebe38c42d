import re,glob,sys
# aapt v1 drops android:lStar (newer than Debian's framework-res), so ColorStateListItem loses that slot; put it back
# (attr 0x0101055c, sorted among the framework attrs) so AndroidX classes that read ColorStateListItem_android_lStar link.
for f in glob.glob(sys.argv[1]+'/**/R.java',recursive=True):
    s=open(f).read()
    m=re.search(r'int\[\] ColorStateListItem = \{([^}]*)\}',s)
    if not m or 'ColorStateListItem_android_lStar' in s: continue
    ids=[x.strip() for x in m.group(1).split(',') if x.strip()]
    pos=sum(1 for x in ids if int(x,16)<0x0101055c)
    ids.insert(pos,'0x0101055c')
    s=s[:m.start(1)]+'\n            '+', '.join(ids)+'\n        '+s[m.end(1):]
    s=re.sub(r'(static (?:final )?int ColorStateListItem_\w+ = )(\d+);',lambda k:k.group(1)+str(int(k.group(2))+(int(k.group(2))>=pos))+';',s)
    fin='final ' if 'static final int ColorStateListItem_' in s else ''
    s=re.sub(r'(\n(\s*)public static (?:final )?int ColorStateListItem_android_color = \d+;)',lambda k:k.group(1)+'\n'+k.group(2)+'public static '+fin+'int ColorStateListItem_android_lStar = '+str(pos)+';',s,count=1)
    open(f,'w').write(s)
