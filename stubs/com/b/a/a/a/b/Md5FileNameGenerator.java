// Stands in for the Universal Image Loader's Md5FileNameGenerator under the obfuscated package; hands on to com.nostra13.universalimageloader.
package com.b.a.a.a.b;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
