/*
 * A named section grouping a list of ProfessionInfo entries.
 */
package com.ixvera.studyabroad.bean;

import java.util.List;

/* A directory section of professions. */
public class ProfessionDir {
	private String name;
	private List<ProfessionInfo> professions;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ProfessionInfo> getProfessions() {
		return professions;
	}

	public void setProfessions(List<ProfessionInfo> professions) {
		this.professions = professions;
	}
}
