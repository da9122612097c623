package com.soltalio.rply.data.model;

import com.google.flatbuffers.FlatBufferBuilder;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.IdUid;

import java.nio.Buffer;

/**
 * Builds the store model as a flat buffer at runtime. The entity and property ids here must agree
 * with BlockedUserImpl_, or the store and the generated cursor disagree on layout.
 */
public class MyObjectBox {
  private static void buildEntityBlockedUserImpl(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("BlockedUserImpl");
    entityBuilder.b();
    entityBuilder.d = 2;
    entityBuilder.e = 708076373483902027L;
    entityBuilder.b();
    entityBuilder.f = 2;
    entityBuilder.g = 8510414707374710604L;
    ModelBuilder.PropertyBuilder uidProperty = entityBuilder.c("uid", 9);
    uidProperty.a();
    uidProperty.g = 1;
    uidProperty.h = 9177016019607049212L;
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.c("id", 6);
    idProperty.a();
    idProperty.g = 2;
    // This uid repeats the entity's last-property uid set above, because id (2) is the highest
    // property id. Adding a property means raising both.
    idProperty.h = 8510414707374710604L;
    idProperty.a();
    idProperty.f = 1;
    entityBuilder.b();
    entityBuilder.a();
    entityBuilder.i = true;

    // Serialize the entity table into the model's flat buffer
    int nameOffset = modelBuilder.a.h(entityBuilder.a);
    int propertiesOffset = modelBuilder.a(entityBuilder.b);
    int relationsOffset;
    // An empty relations list writes no vector. Offset 0 stays the marker for an absent field.
    if (entityBuilder.c.isEmpty()) {
      relationsOffset = 0;
    } else {
      relationsOffset = modelBuilder.a(entityBuilder.c);
    }
    modelBuilder.a.q(7);
    modelBuilder.a.e(1, nameOffset, 0);
    modelBuilder.a.e(2, propertiesOffset, 0);
    if (relationsOffset != 0) {
      modelBuilder.a.e(4, relationsOffset, 0);
    }
    Integer entityId = entityBuilder.d;
    // The entity id and uid pair is written only when both parts are set.
    if (entityId != null && entityBuilder.e != null) {
      int entityIdOffset = IdUid.a(modelBuilder.a, entityId.intValue(), entityBuilder.e);
      modelBuilder.a.g(0, entityIdOffset, 0);
    }
    Integer lastPropertyId = entityBuilder.f;
    if (lastPropertyId != null) {
      int lastPropertyOffset = IdUid.a(modelBuilder.a, lastPropertyId.intValue(), entityBuilder.g);
      modelBuilder.a.g(3, lastPropertyOffset, 0);
    }
    modelBuilder.b.add(Integer.valueOf(modelBuilder.a.i()));
  }

  /**
   * Every entity in the model must also be registered here. BlockedUserImpl_ is the only one.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.g.add(BlockedUserImpl_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The last entity id and uid repeat BlockedUserImpl's values. Index and relation counters stay
    // zero because the model declares none.
    modelBuilder.c = 2;
    modelBuilder.d = 708076373483902027L;
    modelBuilder.e = 0;
    modelBuilder.f = 0L;
    modelBuilder.g = 0;
    modelBuilder.h = 0L;
    buildEntityBlockedUserImpl(modelBuilder);

    // Serialize the model table and finish the flat buffer
    int nameOffset = modelBuilder.a.h("default");
    int entitiesOffset = modelBuilder.a(modelBuilder.b);
    modelBuilder.a.q(9);
    modelBuilder.a.e(1, nameOffset, 0);
    modelBuilder.a.b(0, 2, 0);
    modelBuilder.a.c(2, 1L, 0L);
    modelBuilder.a.e(3, entitiesOffset, 0);
    Integer lastEntityId = modelBuilder.c;
    if (lastEntityId != null) {
      int lastEntityOffset = IdUid.a(modelBuilder.a, lastEntityId.intValue(), modelBuilder.d);
      modelBuilder.a.g(4, lastEntityOffset, 0);
    }
    Integer lastIndexId = modelBuilder.e;
    if (lastIndexId != null) {
      int lastIndexOffset = IdUid.a(modelBuilder.a, lastIndexId.intValue(), modelBuilder.f);
      modelBuilder.a.g(5, lastIndexOffset, 0);
    }
    Integer lastRelationId = modelBuilder.g;
    if (lastRelationId != null) {
      int lastRelationOffset = IdUid.a(modelBuilder.a, lastRelationId.intValue(), modelBuilder.h);
      modelBuilder.a.g(7, lastRelationOffset, 0);
    }
    int modelOffset = modelBuilder.a.i();
    FlatBufferBuilder flatBuffer = modelBuilder.a;
    // These steps finish the buffer with the model table as its root. They must run after every
    // table has been ended, and before the bytes are read out.
    flatBuffer.n(flatBuffer.c, 4);
    flatBuffer.d(modelOffset);
    ((Buffer) flatBuffer.a).position(flatBuffer.b);
    flatBuffer.g = true;
    return modelBuilder.a.p();
  }
}
