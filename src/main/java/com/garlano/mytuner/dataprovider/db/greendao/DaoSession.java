package com.garlano.mytuner.dataprovider.db.greendao;

import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

// The session of the greenDAO schema: one DAO per table, written by hand on greenDAO 3.3.
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig radioDaoConfig;
    private final DaoConfig streamDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig stateDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig genreDaoConfig;
    private final DaoConfig radioCityDaoConfig;
    private final DaoConfig radioGenreDaoConfig;
    private final DaoConfig radioListDaoConfig;
    private final DaoConfig radioListDetailDaoConfig;
    private final DaoConfig settingDaoConfig;
    private final DaoConfig userSelectedEntityDaoConfig;
    private final DaoConfig podcastDaoConfig;
    private final DaoConfig radioPlayDaoConfig;
    private final DaoConfig songPlayDaoConfig;
    private final DaoConfig sessionEventDaoConfig;
    private final DaoConfig podcastPlayDaoConfig;
    private final DaoConfig metadataHistoryDaoConfig;
    private final DaoConfig volumeChangeDaoConfig;
    public final GDAORadioDao radioDao;
    public final GDAOStreamDao streamDao;
    public final GDAOCountryDao countryDao;
    public final GDAOStateDao stateDao;
    public final GDAOCityDao cityDao;
    public final GDAOGenreDao genreDao;
    public final GDAORadioCityDao radioCityDao;
    public final GDAORadioGenreDao radioGenreDao;
    public final GDAORadioListDao radioListDao;
    public final GDAORadioListDetailDao radioListDetailDao;
    public final GDAOSettingDao settingDao;
    public final GDAOUserSelectedEntityDao userSelectedEntityDao;
    public final PodcastRowDao podcastDao;
    public final GDAORadioPlayDao radioPlayDao;
    public final GDAOSongPlayDao songPlayDao;
    public final GDAOSessionEventDao sessionEventDao;
    public final GDAOPodcastPlayDao podcastPlayDao;
    public final MetadataHistoryEntryDao metadataHistoryDao;
    public final VolumeChangeEntityDao volumeChangeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        radioDaoConfig = daoConfigMap.get(GDAORadioDao.class).clone();
        radioDaoConfig.initIdentityScope(type);
        radioDao = new GDAORadioDao(radioDaoConfig, this);
        registerDao(GDAORadio.class, radioDao);
        streamDaoConfig = daoConfigMap.get(GDAOStreamDao.class).clone();
        streamDaoConfig.initIdentityScope(type);
        streamDao = new GDAOStreamDao(streamDaoConfig, this);
        registerDao(GDAOStream.class, streamDao);
        countryDaoConfig = daoConfigMap.get(GDAOCountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);
        countryDao = new GDAOCountryDao(countryDaoConfig, this);
        registerDao(GDAOCountry.class, countryDao);
        stateDaoConfig = daoConfigMap.get(GDAOStateDao.class).clone();
        stateDaoConfig.initIdentityScope(type);
        stateDao = new GDAOStateDao(stateDaoConfig, this);
        registerDao(GDAOState.class, stateDao);
        cityDaoConfig = daoConfigMap.get(GDAOCityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);
        cityDao = new GDAOCityDao(cityDaoConfig, this);
        registerDao(GDAOCity.class, cityDao);
        genreDaoConfig = daoConfigMap.get(GDAOGenreDao.class).clone();
        genreDaoConfig.initIdentityScope(type);
        genreDao = new GDAOGenreDao(genreDaoConfig, this);
        registerDao(GDAOGenre.class, genreDao);
        radioCityDaoConfig = daoConfigMap.get(GDAORadioCityDao.class).clone();
        radioCityDaoConfig.initIdentityScope(type);
        radioCityDao = new GDAORadioCityDao(radioCityDaoConfig, this);
        registerDao(GDAORadioCity.class, radioCityDao);
        radioGenreDaoConfig = daoConfigMap.get(GDAORadioGenreDao.class).clone();
        radioGenreDaoConfig.initIdentityScope(type);
        radioGenreDao = new GDAORadioGenreDao(radioGenreDaoConfig, this);
        registerDao(GDAORadioGenre.class, radioGenreDao);
        radioListDaoConfig = daoConfigMap.get(GDAORadioListDao.class).clone();
        radioListDaoConfig.initIdentityScope(type);
        radioListDao = new GDAORadioListDao(radioListDaoConfig, this);
        registerDao(GDAORadioList.class, radioListDao);
        radioListDetailDaoConfig = daoConfigMap.get(GDAORadioListDetailDao.class).clone();
        radioListDetailDaoConfig.initIdentityScope(type);
        radioListDetailDao = new GDAORadioListDetailDao(radioListDetailDaoConfig, this);
        registerDao(GDAORadioListDetail.class, radioListDetailDao);
        settingDaoConfig = daoConfigMap.get(GDAOSettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);
        settingDao = new GDAOSettingDao(settingDaoConfig, this);
        registerDao(GDAOSetting.class, settingDao);
        userSelectedEntityDaoConfig = daoConfigMap.get(GDAOUserSelectedEntityDao.class).clone();
        userSelectedEntityDaoConfig.initIdentityScope(type);
        userSelectedEntityDao = new GDAOUserSelectedEntityDao(userSelectedEntityDaoConfig, this);
        registerDao(GDAOUserSelectedEntity.class, userSelectedEntityDao);
        podcastDaoConfig = daoConfigMap.get(PodcastRowDao.class).clone();
        podcastDaoConfig.initIdentityScope(type);
        podcastDao = new PodcastRowDao(podcastDaoConfig, this);
        registerDao(PodcastRow.class, podcastDao);
        radioPlayDaoConfig = daoConfigMap.get(GDAORadioPlayDao.class).clone();
        radioPlayDaoConfig.initIdentityScope(type);
        radioPlayDao = new GDAORadioPlayDao(radioPlayDaoConfig, this);
        registerDao(GDAORadioPlay.class, radioPlayDao);
        songPlayDaoConfig = daoConfigMap.get(GDAOSongPlayDao.class).clone();
        songPlayDaoConfig.initIdentityScope(type);
        songPlayDao = new GDAOSongPlayDao(songPlayDaoConfig, this);
        registerDao(GDAOSongPlay.class, songPlayDao);
        sessionEventDaoConfig = daoConfigMap.get(GDAOSessionEventDao.class).clone();
        sessionEventDaoConfig.initIdentityScope(type);
        sessionEventDao = new GDAOSessionEventDao(sessionEventDaoConfig, this);
        registerDao(GDAOSessionEvent.class, sessionEventDao);
        podcastPlayDaoConfig = daoConfigMap.get(GDAOPodcastPlayDao.class).clone();
        podcastPlayDaoConfig.initIdentityScope(type);
        podcastPlayDao = new GDAOPodcastPlayDao(podcastPlayDaoConfig, this);
        registerDao(GDAOPodcastPlay.class, podcastPlayDao);
        metadataHistoryDaoConfig = daoConfigMap.get(MetadataHistoryEntryDao.class).clone();
        metadataHistoryDaoConfig.initIdentityScope(type);
        metadataHistoryDao = new MetadataHistoryEntryDao(metadataHistoryDaoConfig, this);
        registerDao(MetadataHistoryEntry.class, metadataHistoryDao);
        volumeChangeDaoConfig = daoConfigMap.get(VolumeChangeEntityDao.class).clone();
        volumeChangeDaoConfig.initIdentityScope(type);
        volumeChangeDao = new VolumeChangeEntityDao(volumeChangeDaoConfig, this);
        registerDao(VolumeChangeEntity.class, volumeChangeDao);
    }

    public void clear() {
        radioDaoConfig.clearIdentityScope();
        streamDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        stateDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        genreDaoConfig.clearIdentityScope();
        radioCityDaoConfig.clearIdentityScope();
        radioGenreDaoConfig.clearIdentityScope();
        radioListDaoConfig.clearIdentityScope();
        radioListDetailDaoConfig.clearIdentityScope();
        settingDaoConfig.clearIdentityScope();
        userSelectedEntityDaoConfig.clearIdentityScope();
        podcastDaoConfig.clearIdentityScope();
        radioPlayDaoConfig.clearIdentityScope();
        songPlayDaoConfig.clearIdentityScope();
        sessionEventDaoConfig.clearIdentityScope();
        podcastPlayDaoConfig.clearIdentityScope();
        metadataHistoryDaoConfig.clearIdentityScope();
        volumeChangeDaoConfig.clearIdentityScope();
    }

    public GDAORadioDao getGDAORadioDao() {
        return radioDao;
    }

    public GDAOStreamDao getGDAOStreamDao() {
        return streamDao;
    }

    public GDAOCountryDao getGDAOCountryDao() {
        return countryDao;
    }

    public GDAOStateDao getGDAOStateDao() {
        return stateDao;
    }

    public GDAOCityDao getGDAOCityDao() {
        return cityDao;
    }

    public GDAOGenreDao getGDAOGenreDao() {
        return genreDao;
    }

    public GDAORadioCityDao getGDAORadioCityDao() {
        return radioCityDao;
    }

    public GDAORadioGenreDao getGDAORadioGenreDao() {
        return radioGenreDao;
    }

    public GDAORadioListDao getGDAORadioListDao() {
        return radioListDao;
    }

    public GDAORadioListDetailDao getGDAORadioListDetailDao() {
        return radioListDetailDao;
    }

    public GDAOSettingDao getGDAOSettingDao() {
        return settingDao;
    }

    public GDAOUserSelectedEntityDao getGDAOUserSelectedEntityDao() {
        return userSelectedEntityDao;
    }

    public PodcastRowDao getPodcastRowDao() {
        return podcastDao;
    }

    public GDAORadioPlayDao getGDAORadioPlayDao() {
        return radioPlayDao;
    }

    public GDAOSongPlayDao getGDAOSongPlayDao() {
        return songPlayDao;
    }

    public GDAOSessionEventDao getGDAOSessionEventDao() {
        return sessionEventDao;
    }

    public GDAOPodcastPlayDao getGDAOPodcastPlayDao() {
        return podcastPlayDao;
    }

    public MetadataHistoryEntryDao getMetadataHistoryEntryDao() {
        return metadataHistoryDao;
    }

    public VolumeChangeEntityDao getVolumeChangeEntityDao() {
        return volumeChangeDao;
    }
}
