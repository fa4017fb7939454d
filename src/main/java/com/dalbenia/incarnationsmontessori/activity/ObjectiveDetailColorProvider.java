/*
 * ColorProvider for ObjectiveDetailActivity that returns the white colour resource for every
 * position, so the position argument never changes the result.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.R;

final class ObjectiveDetailColorProvider implements ColorProvider {
    ObjectiveDetailColorProvider(ObjectiveDetailActivity activity) {
            this.activity = activity;
        }

    final ObjectiveDetailActivity activity;

        @Override
        public int colorAt(int position) {
            return activity.getResources().getColor(R.color.white);
        }
    }
