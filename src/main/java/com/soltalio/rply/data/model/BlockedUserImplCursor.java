/*
 * Stores BlockedUserImpl entities through a native ObjectBox cursor. BlockedUserImpl_ hands out
 * the nested Factory so the store can create these cursors. put passes the entity's id and uid to
 * one native collect call and writes the id that call returns back onto the entity.
 */
package com.soltalio.rply.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BlockedUserImplCursor extends Cursor<BlockedUserImpl> {
  private static final BlockedUserImpl_.BlockedUserImplIdGetter ID_GETTER = BlockedUserImpl_.__ID_GETTER;

  private static final int __ID_uid = BlockedUserImpl_.uid.id;

  public BlockedUserImplCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BlockedUserImpl_.__INSTANCE, boxStore);
  }

  @Internal
  public static final class Factory implements CursorFactory<BlockedUserImpl> {
    @Override
    public Cursor<BlockedUserImpl> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new BlockedUserImplCursor(tx, cursor, boxStore);
    }
  }

  @Override
  public final long getId(BlockedUserImpl entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(BlockedUserImpl entity) {
    String uid = entity.getUid();
    // A property id of 0 marks the slot as unused, so a null uid is left unwritten, like every
    // other slot in the call below.
    int __id1 = uid != null ? __ID_uid : 0;

    long id = collect313311(cursor, entity.getId(),
        3, __id1, uid,
        0, null,
        0, null,
        0, null,
        0, 0L,
        0, 0L,
        0, 0L,
        0, 0,
        0, 0,
        0, 0,
        0, 0.0F,
        0, 0.0);
    // Writing the returned id back means getId, which reads the entity's id, now reports the
    // stored id.
    entity.setId(id);
    return id;
  }
}
