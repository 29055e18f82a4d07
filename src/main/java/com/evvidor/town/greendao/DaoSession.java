/*
 * Holds one DAO per entity for a single session over the database. The constructor takes the
 * configs the DaoMaster registered and clones each, so this session gets its own identity scope of
 * the requested type. It then builds the DAOs on those copies and registers each against its
 * entity class; clear empties those scopes.
 */
package com.evvidor.town.greendao;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.ChangeStep;
import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.DataBean.RewardResult;
import com.pelrara.town.DataBean.WaterIcon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept so that clear() can reach each DAO's identity scope after construction.
     */
    private final DaoConfig cardDaoConfig;
    private final DaoConfig changeStepDaoConfig;
    private final DaoConfig redEnvelopesDaoConfig;
    private final DaoConfig rewardResultDaoConfig;
    private final DaoConfig waterIconDaoConfig;

    private final CardDao cardDao;
    private final ChangeStepDao changeStepDao;
    private final RedEnvelopesDao redEnvelopesDao;
    private final RewardResultDao rewardResultDao;
    private final WaterIconDao waterIconDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set up below local to this session, instead of shared
        // through the DaoMaster's map.
        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        changeStepDaoConfig = daoConfigMap.get(ChangeStepDao.class).clone();
        changeStepDaoConfig.initIdentityScope(type);

        redEnvelopesDaoConfig = daoConfigMap.get(RedEnvelopesDao.class).clone();
        redEnvelopesDaoConfig.initIdentityScope(type);

        rewardResultDaoConfig = daoConfigMap.get(RewardResultDao.class).clone();
        rewardResultDaoConfig.initIdentityScope(type);

        waterIconDaoConfig = daoConfigMap.get(WaterIconDao.class).clone();
        waterIconDaoConfig.initIdentityScope(type);

        cardDao = new CardDao(cardDaoConfig, this);
        changeStepDao = new ChangeStepDao(changeStepDaoConfig, this);
        redEnvelopesDao = new RedEnvelopesDao(redEnvelopesDaoConfig, this);
        rewardResultDao = new RewardResultDao(rewardResultDaoConfig, this);
        waterIconDao = new WaterIconDao(waterIconDaoConfig, this);

        // Registration lets the base session's entity-typed calls find the DAO for a Card,
        // ChangeStep and so on.
        registerDao(Card.class, cardDao);
        registerDao(ChangeStep.class, changeStepDao);
        registerDao(RedEnvelopes.class, redEnvelopesDao);
        registerDao(RewardResult.class, rewardResultDao);
        registerDao(WaterIcon.class, waterIconDao);
    }
    
    /**
     * Only cached entities are dropped and the rows stay; the next load of a key reads it from the
     * database again and returns a new object.
     */
    public void clear() {
        cardDaoConfig.clearIdentityScope();
        changeStepDaoConfig.clearIdentityScope();
        redEnvelopesDaoConfig.clearIdentityScope();
        rewardResultDaoConfig.clearIdentityScope();
        waterIconDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor; the same instance comes back on
     * every call.
     */
    public CardDao getCardDao() {
        return cardDao;
    }

    public ChangeStepDao getChangeStepDao() {
        return changeStepDao;
    }

    public RedEnvelopesDao getRedEnvelopesDao() {
        return redEnvelopesDao;
    }

    public RewardResultDao getRewardResultDao() {
        return rewardResultDao;
    }

    public WaterIconDao getWaterIconDao() {
        return waterIconDao;
    }

}
