/*
 * Gson type token for a single DisciplineRecord, used by DisciplineDetailsLoadTask to deserialize
 * its reply. It holds that task as its owner.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.DisciplineRecord;

final class DisciplineDetailsTypeToken extends TypeToken<DisciplineRecord> {

    final DisciplineDetailsLoadTask owner;

    DisciplineDetailsTypeToken(DisciplineDetailsLoadTask owner) {
        super();
        this.owner = owner;
    }
}
