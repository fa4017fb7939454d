/*
 * Captures ArrayList<ModuleDetails> as a runtime generic type so that Gson in MenuListTask can
 * build that list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.ModuleDetails;

final class MenuListTypeToken extends TypeToken<ArrayList<ModuleDetails>> {

	final MenuListTask	task;

	MenuListTypeToken(MenuListTask task) {
		this.task = task;
	}
}
