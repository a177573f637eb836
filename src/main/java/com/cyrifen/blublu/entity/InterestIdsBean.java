package com.cyrifen.blublu.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A user document projected to its interests: the ids of the user's interests (empty when the
 * document has none).
 */
public class InterestIdsBean extends BaseBean {

    private List<String> interests = new ArrayList<>();

    public List<String> getInterests() {
        return interests;
    }
}
