/*
 * Names cache files by the URI's String hash code in decimal, so a negative hash gives a name with
 * a leading minus sign.
 */
package com.cydavio.library.utils.imageloader.cache.disc.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}

}
