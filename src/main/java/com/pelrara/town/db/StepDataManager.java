/*
 * Keeps one process-wide manager that opens the greenDAO database "hub.db" and serves per-day game
 * state through it. Most methods look up the single RewardResult or ChangeStep row whose date
 * column equals what com.today.step.lib.a.a returns for "yyyy-MM-dd", insert that row on first use
 * and update it in place, so each day key gets its own counters. loadCards builds and stores
 * fifteen cards for a date the first time it is asked, and its rare cards get grids from
 * generateRareGrid, which can record an icon reward on today's row. RedEnvelopes and WaterIcon
 * each live in one row that their getters create with defaults and then age by wall-clock time on
 * each read. Every DAO getter depends on daoSession, which the constructor sets through init
 * before getInstance hands the object out.
 */
package com.pelrara.town.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.evvidor.town.greendao.CardDao;
import com.evvidor.town.greendao.ChangeStepDao;
import com.evvidor.town.greendao.DaoMaster;
import com.evvidor.town.greendao.DaoSession;
import com.evvidor.town.greendao.RedEnvelopesDao;
import com.evvidor.town.greendao.RewardResultDao;
import com.evvidor.town.greendao.WaterIconDao;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.ChangeStep;
import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.DataBean.RewardResult;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.event.Label;
import com.sdk.AppSdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class StepDataManager {
    private  static StepDataManager instance;
    private static Object lock=new Object();
    private static Context appContext;
    private DaoSession daoSession;
    /**
     * Folder paths under the "card" asset folder, without repeats; loadCards picks each card's
     * resource here at random, and an empty list makes that pick throw, since Random.nextInt(0)
     * rejects its bound.
     */
    private List<String> cardResources;
    private List<Integer> rareRewardNumbers;
    private List<Integer> commonRewardNumbers;

    private StepDataManager(Context context){
        appContext=context;
        cardResources=listCardResources("card");
        // Each card draws its reward uniformly from one pool: rare amounts run from 200 to 3000,
        // common amounts from 3 to 50.
        rareRewardNumbers= Arrays.asList(200,500,1200,300,2000,3000);
        commonRewardNumbers= Arrays.asList(3,5,10,20,50);
        init();
    }

    /**
     * Double-checked locking on lock builds the manager once even when threads race on the first
     * call; only the first caller's context is kept, and contexts passed later are ignored.
     */
    public static StepDataManager getInstance(Context context){
        if(instance==null){
            synchronized (lock){
                if(instance==null){
                    instance=new StepDataManager(context);
                }

            }
        }
        return instance;
    }

    /**
     * Public, so calling it again opens a new helper and replaces daoSession with a fresh session.
     */
    public void init(){
        initDatabase();

    }

    private DaoSession getDaoSession() {
        return daoSession;
    }

    private ChangeStepDao getChangeStepDao(){
        return getDaoSession().getChangeStepDao();
    }
    private RewardResultDao getRewardResultDao(){
        return getDaoSession().getRewardResultDao();
    }
    private CardDao getCardDao(){
        return getDaoSession().getCardDao();
    }
    private RedEnvelopesDao getRedEnvelopesDao(){

        return getDaoSession().getRedEnvelopesDao();
    }

    private WaterIconDao getWaterIconDao(){
        return getDaoSession().getWaterIconDao();
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so rows stored in "hub.db" do not survive such an upgrade.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(appContext, "hub.db");
        SQLiteDatabase writableDatabase = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        daoSession = daoMaster.newSession();
    }

    /**
     * 获取当天增加的步数
     */
    public int getTodayStep() {
        QueryBuilder<ChangeStep> stepQueryBuilder = getChangeStepDao().queryBuilder();
        stepQueryBuilder.where(ChangeStepDao.Properties.Date.eq(com.today.step.lib.a.a("yyyy-MM-dd")));
        List<ChangeStep> steps = stepQueryBuilder.list();
        // If several rows share the day key only the first is read; addStep inserts only when none
        // exists, so it keeps one row per day.
        if (steps != null && steps.size() != 0) {
            return steps.get(0).getStep();
        }
        return 0;
    }

    /**
     * 初始化观看视频次数
     */
    public int getWatchVideoCount() {
        // unique() returns null when nothing matches and throws when more than one row matches, so
        // every RewardResult method here assumes at most one row per day key; this reader also
        // inserts today's row with a zero count.
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        if (rewardResult == null) {
            RewardResult newResult = new RewardResult();
            newResult.setDateTime(com.today.step.lib.a.a("yyyy-MM-dd"));
            newResult.setWatchVideo(0);
            getRewardResultDao().insert(newResult);
            return 0;
        } else {
            return rewardResult.getWatchVideo();
        }
    }

    /**
     * 更新观看视频次数
     */
    public void incrementWatchVideoCount() {
        // Needs today's row to exist already, as getWatchVideoCount or any of the upsert methods
        // below creates it; it reads the stored count and writes back count + 1.
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        rewardResult.setWatchVideo(rewardResult.getWatchVideo() + 1);
        getRewardResultDao().update(rewardResult);


    }


    /**
     * Adds to today's running total: a row holding 3000 steps becomes 3500 after addStep(500), and
     * a day with no row starts at the given amount.
     */
    public void addStep(int step) {
        QueryBuilder<ChangeStep> stepQueryBuilder = getChangeStepDao().queryBuilder();
        stepQueryBuilder.where(ChangeStepDao.Properties.Date.eq(com.today.step.lib.a.a("yyyy-MM-dd")));
        List<ChangeStep> steps = stepQueryBuilder.list();
        if (steps == null || steps.size() == 0) {
            ChangeStep changeStep = new ChangeStep();
            changeStep.setDate(com.today.step.lib.a.a("yyyy-MM-dd"));
            changeStep.setStep(step);
            getChangeStepDao().insert(changeStep);


        } else {
            steps.get(0).setStep(steps.get(0).getStep() + step);
            getChangeStepDao().update(steps.get(0));

        }


    }

    public List<Card> loadCards(String date){
        // Clearing CardDao's identity scope makes the query below read rows from the table instead
        // of returning entities cached from earlier loads.
        getCardDao().detachAll();
        QueryBuilder<Card> cardQueryBuilder=getCardDao().queryBuilder();
        cardQueryBuilder.where(CardDao.Properties.DateTime.eq(date));
        cardQueryBuilder.orderAsc(CardDao.Properties.SortOrder);
        List<Card> cards=cardQueryBuilder.list();
        // Stored cards come back sorted by SortOrder; a date with none gets fifteen new cards with
        // SortOrder 0 to 14 and status 0, saved together only after the loop.
        if(cards==null||cards.size()==0){
            cards=new ArrayList<>();
            int commonCount=0;
            int rareCount=0;
            for(int i=0;i<15;i++){
                Card card=new Card();
                card.setDateTime(date);
                card.setSortOrder(i);
                // Each card draws its resource independently, so resources can repeat across the
                // fifteen cards.
                int index=new Random().nextInt(cardResources.size());
                String resource=cardResources.get(index);
                card.setCardResource(resource);
                card.setStatus(0);
                // commonCount caps common cards at five: once the coin flips below have produced
                // five, every remaining card takes this rare branch. Example: flips C, R, C, C, R,
                // C, C reach five commons at card 7, so cards 8 to 15 are all rare.
                if(commonCount>=5){
                    card.setRewardType(1);
                    int rareIndex=new Random().nextInt(rareRewardNumbers.size());
                    card.setRewardNumber(rareRewardNumbers.get(rareIndex));
                    // generateRareGrid can add to the icon reward count of today's row while this
                    // card is still unsaved, whatever date is being loaded.
                    card.setGridView(generateRareGrid());
                }else if(rareCount>=15){
                    card.setRewardType(0);
                    int commonIndex=new Random().nextInt(commonRewardNumbers.size());
                    card.setRewardNumber(commonRewardNumbers.get(commonIndex));
                    card.setGridView(generateCommonGrid());

                }else {

                    // nextInt(2) gives 0 for a common card and 1 for a rare one, with equal
                    // chance.
                    int rewardType=new Random().nextInt(2);
                    card.setRewardType(rewardType);
                    card.setRewardType(rewardType);
                    if(rewardType==0){
                        commonCount++;
                        int commonIndex=new Random().nextInt(commonRewardNumbers.size());
                        card.setRewardNumber(commonRewardNumbers.get(commonIndex));
                        card.setGridView(generateCommonGrid());


                    }else {
                        rareCount++;
                        int rareIndex=new Random().nextInt(rareRewardNumbers.size());
                        card.setRewardNumber(rareRewardNumbers.get(rareIndex));
                        card.setGridView(generateRareGrid());

                    }

                }
                cards.add(card);

            }
            // insertInTx writes all fifteen in one transaction, so a later call for the same date
            // finds them and does not generate again.
            getCardDao().insertInTx(cards);

        }

        return cards;
    }

    public void updateCard(Card card){
        getCardDao().update(card);
        // Subscribers on the default EventBus get a new Label after every save; the event carries
        // no card data.
        EventBus.getDefault().post(new Label());
    }

    /**
     * 生成九宫格，数字2的上限取决于余额和当天的图标奖励次数，出现三个2时记录一次图标奖励
     */
    public String generateRareGrid(){
        int count=0;
        String grid="";
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        int maxTwos=3;
        if(rewardResult!=null&& rewardResult.getReward()){
            maxTwos=2;
        }
        // The if/else chain below always assigns maxTwos, so the cap depends only on the total
        // money and today's icon reward count. When no row exists, three 2s are always allowed.
        if(WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney()<=12){
            // Each band compares today's icon reward count with one value: three 2s stay allowed
            // unless the count equals 2 at a balance up to 12, 1 up to 20, or 0 above 20. Example:
            // balance 15 and count 0 allow three; one grid with three 2s makes the count 1, and
            // later grids at that balance cap at two.
            boolean allowThree=true;
            if(rewardResult!=null){
                allowThree=rewardResult.getIconReward()!=2;
            }
            maxTwos=allowThree?3:2;
        }else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney()<=20){
            boolean allowThree=true;
            if(rewardResult!=null){
                allowThree=rewardResult.getIconReward()!=1;
            }
            maxTwos=allowThree?3:2;

        }else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney()<=25){

            boolean allowThree=true;
            if(rewardResult!=null){
                allowThree=rewardResult.getIconReward()!=0;
            }
            maxTwos=allowThree?3:2;
        }else {
            boolean allowThree=true;
            if(rewardResult!=null){
                allowThree=rewardResult.getIconReward()!=0;
            }
            maxTwos=allowThree?3:2;
        }
        for(int i=0;i<9;i++){
            // While count is below maxTwos each cell is 0, 1 or 2; once it reaches maxTwos the
            // bound falls to 2, so only 0 or 1 follow. The result is nine digits joined by '-',
            // e.g. "1-2-0-0-2-1-0-2-1".
            int num=new Random().nextInt(count==maxTwos?2:3);
            if(num==2){
                count++;
            }
            grid+=num;
            if(i!=8){
                grid+="-";
            }
        }
        // Exactly three 2s, reachable only when maxTwos is 3, records one icon reward on today's
        // row; the grid is returned either way.
        if (count==3){
            incrementIconReward();
        }
        return grid;
    }

    /**
     * Same nine-cell, '-' joined format as generateRareGrid, but the bound drops after two 2s and
     * nothing is written to the database, so a common grid never holds three 2s.
     */
    public String generateCommonGrid(){
       int count=0;
       String grid="";
        for(int i=0;i<9;i++){
            int num=new Random().nextInt(count==2?2:3);

            if(num==2){
                count++;
            }
            grid+=num;
            if(i!=8){
                grid+="-";
            }
        }
        return grid;
    }
    public boolean isSigned() {
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        // Reads without creating: a day with no row counts as not signed.
        if (rewardResult == null){
            return false;
        }else {
            return rewardResult.getSing();
        }
    }
    public void setSigned(boolean signed){
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        // Upserts today's row; a new row gets only the day key and this flag, with its other
        // fields as the RewardResult constructor leaves them.
        if (rewardResult == null){
            RewardResult newResult=new RewardResult();
            newResult.setDateTime(com.today.step.lib.a.a("yyyy-MM-dd"));
            newResult.setSing(signed);
            getRewardResultDao().insert(newResult);
        }else {
            rewardResult.setSing(signed);
            getRewardResultDao().update(rewardResult);
        }
    }
    public void setRewardClaimed(boolean claimed){
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        // Same upsert pattern as setSigned, for the reward flag that generateRareGrid reads.
        if (rewardResult == null) {
            RewardResult newResult = new RewardResult();
            newResult.setDateTime((com.today.step.lib.a.a("yyyy-MM-dd")));
            newResult.setReward(claimed);
            getRewardResultDao().insert(newResult);
        } else {
            rewardResult.setReward(claimed);
            getRewardResultDao().update(rewardResult);
        }
    }
    public void incrementIconReward(){
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        // A missing row is created already holding 1; an existing row is bumped by one and saved.
        if (rewardResult == null) {
            RewardResult newResult = new RewardResult();
            newResult.setDateTime((com.today.step.lib.a.a("yyyy-MM-dd")));
            newResult.setIconReward(1);
            getRewardResultDao().insert(newResult);
        }else {
            rewardResult.setIconReward(rewardResult.getIconReward()+1);
            getRewardResultDao().update(rewardResult);
        }

    }
    public void incrementMoneyReward(){
    RewardResult rewardResult = getRewardResultDao()
            .queryBuilder()
            .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
            .unique();
    // Same upsert-and-increment pattern as incrementIconReward, for the money reward counter.
    if (rewardResult == null){
        RewardResult newResult = new RewardResult();
        newResult.setDateTime((com.today.step.lib.a.a("yyyy-MM-dd")));
        newResult.setMoneyReward(1);
        getRewardResultDao().insert(newResult);
    } else {
        rewardResult.setMoneyReward(rewardResult.getMoneyReward() + 1);
        getRewardResultDao().update(rewardResult);
    }

    }

    public int getMoneyReward(){
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        // Returns 0 without creating a row when today has none.
        if (rewardResult == null) {
            return 0;
        }else {
            return rewardResult.getMoneyReward();
        }

    }
    public int getOrCreateErrorStep(){
        RewardResult rewardResult = getRewardResultDao()
                .queryBuilder()
                .where(RewardResultDao.Properties.DateTime.eq(com.today.step.lib.a.a("yyyy-MM-dd")))
                .unique();
        // The value is drawn once per day from 1000 to 2000 inclusive, since nextInt(1001) gives 0
        // to 1000, and then kept; a stored 0 counts as not yet drawn and is replaced. Example: the
        // first call draws 1437 and saves it, and later calls that day return 1437.
        if (rewardResult == null){
            int step = new Random().nextInt(1001) + 1000;
            RewardResult newResult = new RewardResult();
            newResult.setDateTime((com.today.step.lib.a.a("yyyy-MM-dd")));
            newResult.setError_step(step);
            getRewardResultDao().insert(newResult);
            return step;
        } else {
            if(rewardResult.getError_step()==0){
                int step=new Random().nextInt(1001)+1000;
                rewardResult.setError_step(step);
                getRewardResultDao().update(rewardResult);
                return step;
            }else {
                return rewardResult.getError_step();
            }

        }

    }

    /**
     * 刷新各红包的剩余倒计时（秒），到期的置为0
     */
    public RedEnvelopes getRedEnvelopes(){
        RedEnvelopes result=getRedEnvelopesDao().queryBuilder().unique();
        // First use stores one row with all eight step and count values at 0 and countdown lengths
        // of 300 s, 600 s, 1800 s, 1 h, 3 h, 6 h, 9 h and 12 h; the Cur timestamps are not set
        // here.
        if(result==null){
            result=new RedEnvelopes();
            result.setStepOne(0l);
            result.setStepOneTime(300l);
            result.setStepTwo(0l);
            result.setStepTwoTime(600l);
            result.setStepThree(0l);
            result.setStepThreeTime(1800l);
            result.setStepFour(0l);
            result.setStepFourTime(60l*60);
            result.setStepFive(0l);
            result.setStepFiveTime(3l*3600);
            result.setStepSix(0l);
            result.setStepSixTime(6l*3600);
            result.setStepSeven(0l);
            result.setStepSevenTime(9l*3600);
            result.setStepEight(0l);
            result.setStepEightTime(12l*3600);
            result.setCountOne(0l);
            result.setCountTwo(0l);
            result.setCountThree(0l);
            result.setCountFour(0l);
            result.setCountFive(0l);
            result.setCountSix(0l);
            result.setCountSeven(0l);
            result.setCountEight(0l);
            getRedEnvelopesDao().insert(result);
        }
        // Reading back after the insert returns the row as stored, and the same path serves a row
        // that already existed.
        result=getRedEnvelopesDao().queryBuilder().unique();
        long time=System.currentTimeMillis();
        // A nonzero step value marks an active countdown: stepOneCur is the millisecond timestamp
        // elapsed time is measured from, and stepOneTime the length in seconds. Example: length
        // 300 and 120 s elapsed give 300 - 120 = 180 left; at exactly 300 s it gives 0, and past
        // 300 it is set to 0. All eight slots follow this rule.
        if(result.getStepOne()!=0){
            long elapsedSeconds=(time-result.getStepOneCur())/1000;
            if(elapsedSeconds-result.getStepOneTime()>0){
                result.setStepOne(0l);
            }else {
                result.setStepOne(result.getStepOneTime()-elapsedSeconds);
            }
        }
        if(result.getStepTwo()!=0){
            long elapsedSeconds=(time-result.getStepTwoCur())/1000;
            if(elapsedSeconds-result.getStepTwoTime()>0){
                result.setStepTwo(0l);
            }else {
                result.setStepTwo(result.getStepTwoTime()-elapsedSeconds);
            }
        }
        if(result.getStepThree()!=0){
            long elapsedSeconds=(time-result.getStepThreeCur())/1000;
            if(elapsedSeconds-result.getStepThreeTime()>0){
                result.setStepThree(0l);
            }else {
                result.setStepThree(result.getStepThreeTime()-elapsedSeconds);
            }
        }
        if(result.getStepFour()!=0){
            long elapsedSeconds=(time-result.getStepFourCur())/1000;
            if(elapsedSeconds-result.getStepFourTime()>0){
                result.setStepFour(0l);
            }else {
                result.setStepFour(result.getStepFourTime()-elapsedSeconds);
            }
        }
        if(result.getStepFive()!=0){
            long elapsedSeconds=(time-result.getStepFiveCur())/1000;
            if(elapsedSeconds-result.getStepFiveTime()>0){
                result.setStepFive(0l);
            }else {
                result.setStepFive(result.getStepFiveTime()-elapsedSeconds);
            }
        }
        if(result.getStepSix()!=0){
            long elapsedSeconds=(time-result.getStepSixCur())/1000;
            if(elapsedSeconds-result.getStepSixTime()>0){
                result.setStepSix(0l);
            }else {
                result.setStepSix(result.getStepSixTime()-elapsedSeconds);
            }
        }
        if(result.getStepSeven()!=0){
            long elapsedSeconds=(time-result.getStepSevenCur())/1000;
            if(elapsedSeconds-result.getStepSevenTime()>0){
                result.setStepSeven(0l);
            }else {
                result.setStepSeven(result.getStepSevenTime()-elapsedSeconds);
            }
        }
        if(result.getStepEight()!=0){
            long elapsedSeconds=(time-result.getStepEightCur())/1000;
            if(elapsedSeconds-result.getStepEightTime()>0){
                result.setStepEight(0l);
            }else {
                result.setStepEight(result.getStepEightTime()-elapsedSeconds);
            }
        }
        // The remaining seconds change only on the returned object; nothing is written back here,
        // so updateRedEnvelopes must be called to store them.
        return result;
    }

    public void updateRedEnvelopes(RedEnvelopes redEnvelopes){
        getRedEnvelopesDao().update(redEnvelopes);
    }

    public WaterIcon getWaterIcon(){
        WaterIcon waterIcon=getWaterIconDao().queryBuilder().unique();
        // First use stores a row with a 1200-second countdown starting now and four slot values,
        // each drawn from 20 to 200 inclusive by nextInt(181) + 20.
        if(waterIcon==null){
            waterIcon = new WaterIcon();
            waterIcon.setTiem(1200l);
            waterIcon.setTimeRecord(System.currentTimeMillis());
            int rand1 = new Random().nextInt(181) + 20;
            int rand2 = new Random().nextInt(181) + 20;
            int rand3 = new Random().nextInt(181) + 20;
            int rand4 = new Random().nextInt(181) + 20;
            waterIcon.setOne(rand1);
            waterIcon.setTwo(rand2);
            waterIcon.setThree(rand3);
            waterIcon.setFour(rand4);
            getWaterIconDao().save(waterIcon);
        }
        waterIcon=getWaterIconDao().queryBuilder().unique();
        long curTime=System.currentTimeMillis();
        // Elapsed time is charged against the countdown and TimeRecord moves to now, so each call
        // subtracts only the time since the previous call. Example: Tiem 1200 with 300 s since
        // TimeRecord becomes 900; only when elapsed is strictly greater than Tiem does a new
        // 1200-second round start with four fresh values.
        long elapsedSeconds=(curTime-waterIcon.getTimeRecord())/1000;
        if(elapsedSeconds>waterIcon.getTiem()){
            waterIcon.setTiem(1200l);
            waterIcon.setTimeRecord(System.currentTimeMillis());
            int rand1 = new Random().nextInt(181) + 20;
            int rand2 = new Random().nextInt(181) + 20;
            int rand3 = new Random().nextInt(181) + 20;
            int rand4 = new Random().nextInt(181) + 20;
            waterIcon.setOne(rand1);
            waterIcon.setTwo(rand2);
            waterIcon.setThree(rand3);
            waterIcon.setFour(rand4);
            getWaterIconDao().update(waterIcon);
        }else {
            waterIcon.setTiem(waterIcon.getTiem()-elapsedSeconds);
            waterIcon.setTimeRecord(curTime);
            getWaterIconDao().update(waterIcon);
        }
        return getWaterIconDao().queryBuilder().unique();

    }

    /**
     * Needs the row that getWaterIcon creates; slots 0 to 3 zero the values one to four, and any
     * other slot changes nothing but still issues the update.
     */
    public WaterIcon clearWaterIconSlot(int slot){
        WaterIcon waterIcon=getWaterIconDao().queryBuilder().unique();
        switch (slot){
            case 0:
                waterIcon.setOne(0);
                break;
            case 1:
                waterIcon.setTwo(0);
                break;
            case 2:
                waterIcon.setThree(0);
                break;
            case 3:
                waterIcon.setFour(0);
                break;
                default:

        }
        getWaterIconDao().update(waterIcon);
        return getWaterIconDao().queryBuilder().unique();
    }

    public WaterIcon consumeWaterIconTime(WaterIcon waterIcon){

        // Counts down by one per call and leaves TimeRecord alone; only when Tiem is already 0
        // does 0 - 1 < 0 start a new 1200-second round with fresh values and TimeRecord set to
        // now. Example: Tiem 1 becomes 0 on one call, and the next call resets.
        if(waterIcon.getTiem()-1<0){
            waterIcon.setTiem(1200l);
            waterIcon.setTimeRecord(System.currentTimeMillis());
            int rand1 = new Random().nextInt(181) + 20;
            int rand2 = new Random().nextInt(181) + 20;
            int rand3 = new Random().nextInt(181) + 20;
            int rand4 = new Random().nextInt(181) + 20;
            waterIcon.setOne(rand1);
            waterIcon.setTwo(rand2);
            waterIcon.setThree(rand3);
            waterIcon.setFour(rand4);
            getWaterIconDao().update(waterIcon);
        }else {
            waterIcon.setTiem(waterIcon.getTiem()-1);
            getWaterIconDao().update(waterIcon);
        }

        return waterIcon;
    }

    /**
     * Lists through AppSdk's context rather than appContext; an empty listing or an IOException
     * gives an empty list.
     */
    private List<String> listCardResources(String path){
        AssetManager assetManager=AppSdk.getContext().getAssets();
        String[] list= new String[0];
        try {
            list = assetManager.list(path);
            if(list.length==0){
                return new ArrayList<>(0);
            }else {
                for(int i=0;i<list.length;i++){
                    // a host that lists nested files too ("card01/list01.png") gives the folder once
                    list[i]=path+ File.separator+list[i].split("/")[0];
                }
                // LinkedHashSet drops repeated folder paths while keeping the listing order, so
                // entries "a/x.png" and "a/y.png" collapse into one "card/a".
                return new ArrayList<>(new LinkedHashSet<>(Arrays.asList(list)));

            }
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>(0);
        }

    }
}
