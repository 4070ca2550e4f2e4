/*
 * A view interface that adds nothing to what PairView declares.
 */
package com.melroza.xintiaochuangguan.ui.pair;

public interface GetInvitationView extends PairView {
}
