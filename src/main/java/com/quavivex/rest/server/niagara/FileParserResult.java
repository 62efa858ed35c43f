/*
 * Carries the file path string that a parse produced; its return code stays -1, so isError reports
 * false.
 */
package com.quavivex.rest.server.niagara;

public class FileParserResult extends ParserResult {

	private String filePathInfo;

	public FileParserResult(String filePathInfo) {
		this.filePathInfo = filePathInfo;
	}

	public String getFilePathInfo() {
		return filePathInfo;
	}

}
