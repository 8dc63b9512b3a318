/*
 * Part names and files live in two parallel lists; addPart appends to both, so index i stays
 * paired.
 */
package com.cydavio.library.http.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data的请求体
 */
public class FormBody {

	public final List<String> names = new ArrayList<String>();

	public final List<File> files = new ArrayList<File>();

	public void addPart(String name, File file) {
		names.add(name);
		files.add(file);
	}
}
