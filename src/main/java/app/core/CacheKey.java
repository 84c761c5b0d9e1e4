/*
 * Key for a cache entry made from a name, source, type, format and options, with value equality
 * over all five fields.
 */
package app.core;

public final class CacheKey {

    public final String name;

    public final CacheType type;

    public final CacheFormat format;


    public final CacheOptions options;
    public final CacheSource source;

    public CacheKey(String name, CacheSource source, CacheType type, CacheFormat format,
            CacheOptions options) {

        
        this.name = name;
        this.type = type;
        this.format = format;
        this.options = options;
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((this == obj)) {
            return true;
        } else if (!(obj instanceof CacheKey)) {
            return false;
        }

        CacheKey other = (CacheKey) obj;

        // name, type, format and options are compared null-safely through CommonUtil.areEqual, but
        // source.equals is called directly, so source must be non-null.
        return (CommonUtil.areEqual(name, other.name)
                && source.equals(other.source)
                && CommonUtil.areEqual(type, other.type)
                && CommonUtil.areEqual(format, other.format)
                && CommonUtil.areEqual(options, other.options));
    }


    @Override
    public final int hashCode() {
        // The hash uses name, type, format and source but leaves out options. Keys that differ
        // only in options share a hash, which still agrees with equals. name and format must be
        // non-null here.
        int hash = 31 * name.hashCode();
        hash = 31 * (hash + ((type != null) ? type.hashCode() : 0));

        hash = 31 * (format.hashCode() + hash);


        return 31 * (source.hashCode() + hash);
    }
}
